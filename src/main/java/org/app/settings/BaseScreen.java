package org.app.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

/**
 * Screen base that skips the first rendered frame and passes later frames to {@link #onUpdate()}.
 */
public abstract class BaseScreen implements Screen {
    /**
     * Set once the first frame has been skipped.
     */
    private boolean readyToUpdate = false;

    /**
     * Application must not release this instance twice.
     */
    private boolean released = false;

    public BaseScreen() {
        new StringBuilder().append(this);
    }



    @Override
    public void show() {

    }

    /**
     * After dispose no further updates run. The first frame is dropped, so onUpdate starts on the
     * second render call.
     */
    @Override
    public void render(float delta) {
        // skip if disposed
        if (released) {
            return;
        }
        // skip 1st frame
        if (!readyToUpdate) {
            readyToUpdate = true;
            return;
        }
        Gdx.graphics.getDeltaTime();
        onUpdate();
    }

    @Override
    public void resize(int width, int height) {

    }



    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    /**
     * onRelease runs at most once, however often dispose is called.
     */
    @Override
    public void dispose() {
        if (released) {
            return;
        }
        released = true;
        onRelease();
    }

    protected abstract void onUpdate();
    protected abstract void onRelease();
}
