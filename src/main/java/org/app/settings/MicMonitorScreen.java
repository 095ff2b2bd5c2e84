/*
 * Shows a live visualization of sampled audio from the microphone or a signal generator, lets the
 * user draw a custom path by dragging, and applies menu choices that arrive as numeric option
 * indices. The constructor calls loadSettings, which reads stored values through app.host, builds
 * the pool of draw nodes, the panel, the font and the audio engine. Each onUpdate clears the
 * screen and then does one of two things. While drawnPath is set it draws the user's stroke;
 * otherwise it samples audioEngine at evenly spaced positions, fills the pooled SpriteNodes and
 * hands them to the visualizer. After that it handles a pending screenshot, renders the panel and
 * drains taskQueue. Most setters wrap the change in a CancellableTask callback that runs at once
 * or is queued for the end of the next onUpdate; the lock object keeps the drawing pass and
 * stopAudioEngine from overlapping.
 */
package org.app.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.Timer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.app.gui.panel.MainPanel;
import org.app.gui.panel.OptionListener;
import org.app.util.CancellableTask;
import org.app.util.MathUtils;
import org.app.util.OnceRunnable;
import org.app.util.TaskRunner;
import org.b.log.Logger;
import org.b.geom.Bounds;
import org.b.geom.Path;
import org.b.geom.Point3;
import org.ixveno.FrameLimiter;
import org.ixveno.Stopwatch;
import org.ui2.GameUtil;
import org.ui2.ScreenSize;
import org.ui2.TextWidget;

public final class MicMonitorScreen extends BaseScreen implements InputProcessor, OptionListener{

    //data sources offered in the source picker
    private static int[] sourceTypes = new int[]{
        1, 2, 3, 4
    };

    /**
     * Stored under "clvls"; loadSettings resets any stored value outside 0 to 3 to 0 through
     * setColorLevels.
     */
    int colorLevels = 0;
    /**
     * Peak volume shown on screen as a percentage; it is copied from the frame's peak at most once
     * every 300 ms, timed by maxVolumeTimer, so the number stays readable.
     */
    private float maxVolume;
    private Stopwatch maxVolumeTimer;
    /**
     * Centered and normalized path given to the audio engine; it is kept here so initAudioEngine
     * can hand it to a newly created engine.
     */
    Path processedPath;
    /**
     * Non-null only in drawing mode; it holds screen-space points from touchDragged with weight
     * 0.01, and a weight of 0 marks the end of a stroke.
     */
    private Path drawnPath;
    /**
     * Pool of SpriteNode objects, one per sample position, reused every frame; its size comes from
     * getMaxDrawInfos.
     */
    private ArrayList drawInfos;
    public MainPanel uiController;
    /**
     * Null until initAudioEngine succeeds and again after stopAudioEngine; onUpdate tries to
     * create it each frame while it is null.
     */
    WaveSource audioEngine;
    private SampleStream audioSource;
    private boolean fullscreen;
    /**
     * Set when a screenshot is requested; the frame is captured at the end of the next update.
     */
    private boolean screenshotPending = false;
    /**
     * Stored under "cmm"; loadSettings keeps only the values 1 and 2 and replaces anything else
     * with 1.
     */
    int blendMode = 0;
    /**
     * Seconds within frameTimer's current window, which onUpdate restarts once it passes 1000 ms,
     * so the value stays near the range 0 to 1.
     */
    public float elapsedSeconds = 0.0f;

    public int frameCount = 1;
    final VisualizerGame app;

    /**
     * Holds deferred setting changes; runAll drains it at the end of each onUpdate, after the
     * frame has been drawn.
     */
    public final TaskRunner taskQueue;

    /**
     * Held both while a frame samples and draws from audioEngine and while stopAudioEngine steps
     * it, so those two never run at the same time.
     */
    private final Object lock = new Object();

    /**
     * One of the values in sourceTypes; 1 is the mic source, which alone gets micBoost and the
     * permission checks.
     */
    int sourceType = 1;
    boolean drawLine = true;
    boolean drawSmoothLine = false;

    /**
     * True from the first drag event until touchUp; while it is true the "Draw & press OK" hint is
     * hidden.
     */
    private boolean dragging = false;

    private boolean showVolume = false;

    /**
     * Menu handlers keep it between 0.01 and 1; updateAlphaAndSensitivity recomputes it from the
     * point size and line flags.
     */
    public float alpha = 1.0f;
    private float pointSize = 0.01f;

    public float sensitivity = 0.5f;
    public boolean grayBackground = false;
    private boolean showDefaultBoost = false;
    /**
     * Multiplier applied to the raw signal, only when the mic is the source.
     */

    public float micBoost = 1.0f;

    /**
     * Supplies the preset names listed by showPathChoice.
     */
    public ShapePresets shapePresets = new ShapePresets();

    private TextWidget font;
    public Renderer visualizer;
    private SettingsMenu menu;

    /**
     * Persisted under "rm_bg_snap" by setRemoveBgSnap.
     */
    boolean removeBgSnap;

    /**
     * Measures the 50 ms slots checked in the drawing pass of onUpdate.
     */
    private Stopwatch micTimer;
    private Stopwatch frameTimer;
    /**
     * Ticked once per onUpdate with a target of 30; its getFps value is shown next to the volume
     * readout.
     */
    private FrameLimiter fpsCounter;
    /**
     * Created lazily in onUpdate; in time-limited modes it decides when drawing stops, and a tap
     * in the middle band restarts it.
     */
    public Stopwatch limitTimer;
    /**
     * Cached reciprocal of pointSize, used by updateAlphaAndSensitivity.
     */
    private float inversePointSize;
    /**
     * Text height for the current frame, set to 3% of the screen height in onUpdate.
     */
    private float textY;

    /**
     * Key events are not handled here; the back key is polled directly in onUpdate instead.
     */
    @Override
    public final boolean keyDown(int keyCode){
        return false;
    }
    @Override
    public final boolean keyUp(int keyCode){
        return false;
    }
    @Override
    public final boolean keyTyped(char charCode){
        return false;
    }
    /**
     * Ends a drag. A stroke is closed with a weight-0 point only if a drag happened since
     * touchDown, so a plain tap adds no point.
     */
    @Override
    public final boolean touchUp(int x,int y,int pointer,int arg3){
        if(dragging){
            //close the stroke with a zero-weight point
            if(drawnPath != null){
                drawnPath.addPoint(x,y,0);
            }
        }
        dragging = false;
        return false;
    }

    @Override
    public final boolean touchDragged(int x,int y,int arg2){
        // Drag events are ignored unless startDrawing has created drawnPath.
        if(drawnPath != null){
            dragging = true;
            if(drawnPath.size() > 0){
                Point3 p1 = drawnPath.getLast();
                //Adds a point only if the distance to the last point is more than 2% of the larger screen side
                float screen_half = ScreenSize.getScreenWidth() > ScreenSize.getScreenHeight() ? ScreenSize
                    .getScreenWidth() : ScreenSize.getScreenHeight();
                // For example, on a 1920x1080 screen the threshold is 0.02 * 1920 = 38.4 px, so a
                // finger move of 30 px from the last point adds nothing.
                if(MathUtils.distance(x,y,p1.posX,p1.posY) > 0.02f * screen_half){
                    drawnPath.addPoint(x,y,0.01f);
                }
            }else{
                // The first point of an empty path is always kept.
                drawnPath.addPoint(x,y,0.01f);
            }
        }
        return false;
    }

    @Override
    public final boolean scrolled(float amountX, float amountY){
        return false;
    }

    @Override
    public final boolean mouseMoved(int arg0,int arg1){
        return false;
    }

    @Override
    public final boolean touchDown(int x,int y,int pointer,int arg3){
        // Resetting here keeps a tap that follows an earlier drag from closing a stroke on
        // touchUp.
        dragging = false;
        return false;
    }

    /**
     * Dispatches panel option indices. Indices 11 and 16 have no case and fall through the switch
     * without effect.
     */
    @Override
    public final void onIndexChosen(int index){
        switch(index){
            case 0:{
                menu.buildMenu();
            } break;
            case 1:{
                menu.bigPointsTextureAction.run();
            } break;
            case 2:{
                menu.pointSizeAction.run();
            } break;
            case 3:{
                if (audioEngine == null){
                    break;
                }
                // Only a SignalGenerator source responds, so with the mic source this option does
                // nothing; cases 4, 8 and 9 follow the same pattern with other flag combinations.
                if (audioEngine.getSource() instanceof SignalGenerator) {
                    ((SignalGenerator) audioEngine.getSource()).nudge(-1,true, false);
                }
            } break;
            case 4:{
                if (audioEngine == null){
                    break;
                }
                if (audioEngine.getSource() instanceof SignalGenerator) {
                    ((SignalGenerator) audioEngine.getSource()).nudge(-1,true, true);
                }
            } break;
            case 5:{
                // Lets the user pick a shape mode by name; ShapeModeListener receives the choice.
                app.host.chooseItem("",ShapePainter.getModeNames(), new ShapeModeListener(this));
            } break;
            case 6:{
                // Builds two parallel arrays from sourceTypes, so picking entry i in the list runs
                // the callback for sourceTypes[i] under the label made from that same value.
                OnceRunnable[] callbacks = new OnceRunnable[4];
                for(int i=0;i<callbacks.length;i++){
                    callbacks[i] = new SourceTypeAction(this,sourceTypes[i]);
                }
                String[] a = new String[4];
                for(int i=0;i<a.length;i++){
                    String s;
                    switch (sourceTypes[i]){
                        case 1:{
                            s = "Mic";
                        } break;
                        case 2:{
                            s = "Generator Simple";
                        } break;
                        case 3:{
                            s = "Generator 2";
                        } break;
                        case 4:{
                            s = "Generator 3";
                        } break;
                        default:{
                            s = "Unknown";
                        } break;
                    }
                    a[i] = s;
                }
                // Shows the labels and runs the callback at the chosen position.
                app.host.chooseAction("Data source", a,callbacks);
            } break;
            case 7:{
                //take screenshot
                if (!app.storagePermissionGranted) {
                    // Without storage permission, nothing is flagged; the user gets a message and
                    // a permission request instead.
                    app.host.showMessage("No permission to write external storage. Please grant permission from settings.");
                    app.host.requestStoragePermission();
                    break;
                }
                // The capture itself happens near the end of the next onUpdate. The panel stays
                // disabled, and onUpdate re-enables it directly only when the capture cannot be
                // saved.
                screenshotPending = true;
                uiController.setEnabled(false);
            } break;
            case 8:{
                if (audioEngine == null){
                    break;
                }
                if (audioEngine.getSource() instanceof SignalGenerator) {
                    ((SignalGenerator) audioEngine.getSource()).nudge(-1,false, false);
                }
            } break;
            case 9:{
                if (audioEngine == null){
                    break;
                }
                if (audioEngine.getSource() instanceof SignalGenerator) {
                    ((SignalGenerator) audioEngine.getSource()).nudge(-1,false, true);
                }
            } break;
            case 10:{
                if (audioEngine == null){
                    break;
                }
                // Randomizes the engine; a generator source is also reconfigured with random
                // values taken from MathUtils in the ranges passed.
                audioEngine.jitter();
                if (audioEngine.getSource() instanceof SignalGenerator) {
                    ((SignalGenerator) audioEngine.getSource()).configure(MathUtils
                    .randomInt(1, 10), MathUtils
                    .randomFloat(1, 5000));
                }
            } break;
            case 12:{
                // Coarse alpha step of 0.05 upward, capped at 1.
                alpha += 0.05f;
                if (alpha > 1) {
                    alpha = 1;
                }
                uiController.updateAlphaLabel();
            } break;
            case 13:{
                // Example: 0.03 drops to -0.02, which is then clamped to 0.01, so alpha stays
                // above zero.
                alpha -= 0.05f;
                //stop at 0.01 instead of zero
                if (alpha <= 0) {
                    alpha = 0.01f;
                }
                uiController.updateAlphaLabel();
            } break;
            case 14:{
                drawnPath.clear();
                drawnPath = null;
                // Clears the stroke and returns the panel to the mode for the current sourceType.
                clearDrawnPath();
            } break;
            case 15:{
                // Accepts the stroke. It needs at least two points, closes the last point with
                // weight 0 and passes the path with the screen size to Path.centerAndNormalize.
                Logger.log(null,"Path OK");
                if (drawnPath == null) {
                    app.host.showMessage("Draw something first!");
                    break;
                }
                if (drawnPath.size() < 2) {
                    app.host.showMessage("Draw something first!");
                    break;
                }
                Point3 lastEl = drawnPath.getLast();
                // Setting the last weight to 0 ends the stroke the same way touchUp does, even if
                // the finger never lifted.
                lastEl.weight = 0;
                final Path centeredPath = Path.centerAndNormalize(drawnPath, Gdx.graphics.getWidth(), Gdx.graphics
                .getHeight());
                processedPath = centeredPath;
                if(audioEngine != null){
                    // With no engine yet, initAudioEngine later passes processedPath to the engine
                    // it creates.
                    audioEngine.setPath(processedPath);
                }
                clearDrawnPath();
            } break;
            case 17:{
                // The boost moves in whole steps and is kept between 1 and 10. It is saved under
                // the same key that loadSettings reads, so it survives restarts.
                micBoost += 1;
                if (micBoost > 10) {
                    micBoost = 10;
                }
                app.host.saveSetting("mic_boost_value", micBoost);
                uiController.updateBoostLabel();
            } break;
            case 18:{
                micBoost -= 1;
                if (micBoost < 1) {
                    micBoost = 1;
                }
                app.host.saveSetting("mic_boost_value", micBoost);
                uiController.updateBoostLabel();
            } break;
            case 19:{
                // Hides the boost hint and returns the panel to the mode for the current source.
                showDefaultBoost = false;
                refreshUiState();
            } break;
            case 20:{
                // Fine alpha steps of 0.005 for cases 20 and 21, with the same limits of 0.01 and
                // 1 as the coarse steps.
                alpha -= 0.005f;
                if (alpha <= 0) {
                    alpha = 0.01f;
                }
                uiController.updateAlphaLabel();
            }
            break;
            case 21:{
                alpha += 0.005;
                if (alpha > 1) {
                    alpha = 1;
                }
                uiController.updateAlphaLabel();
            } break;
            case 22:{
                // Shows the boost hint again and switches the panel to mode 4.
                enableDefaultBoost();
            } break;
        }
    }

    public MicMonitorScreen(VisualizerGame owner){
        // The constructor registers this screen as the input processor so the touch handlers
        // receive events. loadSettings runs last, after visualizer and menu exist, because it
        // creates the panel, the font and the engine.
        super();
        app = owner;
        app.mainScreen = this;
        Gdx.input.setInputProcessor(this);
        taskQueue = new TaskRunner();
        visualizer = new WaveRenderer(owner);
        menu = new SettingsMenu(app);
        loadSettings();
    }

    /**
     * Reads each stored value with a default; the casts require each stored value to have the type
     * of its default. Any exception is logged and the rest of the loading is skipped, and the
     * method returns true whenever it returns.
     */
    private boolean loadSettings() {
        try{
            pointSize = (Float) app.host.getSetting("ps",0.02F);
            // inversePointSize is the reciprocal of pointSize. The default 0.02 gives 50.
            inversePointSize = 1.0f / pointSize;

            blendMode = (Integer) app.host.getSetting("cmm",1);

            drawLine = (Boolean) app.host.getSetting("dl",true);
            drawSmoothLine = (Boolean) app.host.getSetting("dsl",true);
            fullscreen = (Boolean) app.host.getSetting("fsdi",false);
            colorLevels = (Integer) app.host.getSetting("clvls",0);
            micBoost = (Float) app.host.getSetting("mic_boost_value",1F);
            showVolume = (Boolean) app.host.getSetting("show_vol_on_screen",false);
            removeBgSnap = (Boolean) app.host.getSetting("rm_bg_snap",false);

            //fall back to defaults on unknown stored values
            if (!MathUtils.containsObject(blendMode,2,1)) {
                // Passing false applies the change at once instead of queueing it; for example, a
                // stored value of 5 becomes 1.
                setBlendMode(1, false);
            }
            if (!MathUtils.containsObject(colorLevels,0,1,2,3)) {
                setColorLevels(0,false);
            }
            // At this point soundMode still holds its field default 0, so the pool is first sized
            // with 720 nodes.
            initDrawInfos();

            fpsCounter = new FrameLimiter();
            fpsCounter.setTargetFps(30);
            frameTimer = new Stopwatch();
            micTimer = new Stopwatch();
            maxVolumeTimer = new Stopwatch();
            uiController = new MainPanel(app, this);

            font = new TextWidget(app.renderer.font, 1);
            // sourceType is still 1 here, so no engine is created unless the host already reports
            // mic permission.
            initAudioEngine();
            // The stored mode, with a default of 1, is applied synchronously.
            setSoundMode((Integer) app.host.getSetting("dm",1),false);
            // The boost hint is shown on every start until option 19 hides it.
            enableDefaultBoost();
        } catch (Exception er) {
            Logger.logException(er);
        }
        return true;
    }

    /**
     * Modes 5 and 6 use 90 positions and every other mode uses 720. Spread over 360, that is a
     * step of 4 or 0.5 per node in onUpdate.
     */
    private int getMaxDrawInfos() {
        final int s;
        if (-1 != MathUtils.indexOfObject(soundMode, 5, 6)) {
            s = 90;
        } else{
            s = 720;
        }
        return s;
    }

    /**
     * Reuses the existing list when there is one, then refills it with fresh nodes up to the count
     * for the current mode.
     */
    final void initDrawInfos() {
        final float sprite_count = getMaxDrawInfos();
        if(drawInfos == null){
            drawInfos = new ArrayList();
        }else{
            drawInfos.clear();
        }
        for(int i=0;i<sprite_count;i++){
            drawInfos.add(new SpriteNode(0,0,0,1,0,0,0,1,0,0,0,0));
        }
        Logger.log(null,"max_drawinfos: "+sprite_count);
    }

    /**
     * Drops each node's child list so the next draw starts with none.
     */
    public final void resetDrawInfos(){
        final int length = drawInfos.size();
        for(int i=0;i<length;i++){
            SpriteNode child = (SpriteNode) drawInfos.get(i);
            child.children = null;
        }
    }

    public final int getSoundMode() {
        return soundMode;
    }

    /**
     * Set through ModeCallback. Mode 4 draws a flat line, modes 5 and 6 shrink the pool, modes 3
     * and 7 are time-limited without app.verbose, and mode 7 fixes alpha at 0.5.
     */
    int soundMode;
    public final void setSoundMode(int newMode, boolean allowAsync)
    {
        // The new mode travels as the callback's argument. When queued, it takes effect when
        // taskQueue.runAll runs at the end of the next onUpdate.
        CancellableTask runnable = new ModeCallback(this);
        runnable.argument = newMode;
        if(allowAsync){
            taskQueue.addTask(runnable);
            return;
        }
        runnable.run();
    }

    /**
     * Derives alpha and sensitivity from inversePointSize, soundMode and the line flags. For
     * example, pointSize 0.05 gives inversePointSize 20 and alpha 0.2. With smooth lines that
     * becomes 0.16.
     */
    final void updateAlphaAndSensitivity() {
        try {
            if (soundMode == 7) {
                alpha = 0.5f;
            }else{
                alpha = inversePointSize / 100;
            }
            //set sensitivity
            if (pointSize <= 0.02f) {
                sensitivity = 0.5f;
                alpha = 1;
            }else if (drawLine) {
                if (drawSmoothLine) {
                    sensitivity = 0.75f;
                } else {
                    sensitivity = 0.7f;
                }
            } else {
                sensitivity = 0.65f;
            }
            if (drawLine) {
                if (drawSmoothLine) {
                    alpha *= 0.8f;
                } else {
                    alpha *= 0.95f;
                }
            }
            if (alpha> 1) {
                alpha = 1;
            }
            // Keeps the panel's alpha label in step with the recomputed value.
            uiController.updateAlphaLabel();
        } catch (Exception er) {
            Logger.logException(er);
        }
    }

    /**
     * Engine 1 needs app.audioPermitted. Without it, only app.host.requestMicPermission() runs.
     * Choosing the current engine queues nothing.
     */
    public final void setSourceType(int newEngine, boolean allowAsync) {
        if (newEngine == 1) {
            if(!app.audioPermitted) {
                app.host.requestMicPermission();
                return;
            }
        }
        if (sourceType == newEngine) {
            return;
        }
        CancellableTask runnable = new SourceTypeCallback(this);
        runnable.argument = newEngine;
        // When queued, the switch happens only at the end of the next onUpdate.
        if(allowAsync){
            taskQueue.addTask(runnable);
            return;
        }
        runnable.run();
    }

    /**
     * Creates the audio engine over the mic or a signal generator, depending on sourceType.
     */
    private void initAudioEngine() {
        // An existing engine is kept; stopAudioEngine must null it before a new one is built.
        if (audioEngine != null) {
            return;
        }
        try {
            if (audioSource != null) {
                // A previous source that has not finished blocks creation; onUpdate calls this
                // again on the next frame.
                if (!audioSource.isDone()) {
                    return;
                }
            }
            switch(sourceType){
                case 1:{
                    // The mic source is created only once the host reports the permission. Until then no
                    // engine exists.
                    if (!app.host.isMicPermitted()) {
                        return;
                    }
                    // The mic source is created through the host at 44100 with the other arguments
                    // given here.
                    audioSource = app.host.createMicSource(44100, 20, 3);
                }
                break;
                case 2:{
                    audioSource = new SignalGenerator(1, 0);
                }break;
                case 3:{
                    audioSource = new SignalGenerator(3, 1);
                }break;
                case 4:{
                    audioSource = new SignalGenerator(5, 2);
                }break;
            }
            // The source is wrapped at 44100, and the current soundMode and processedPath are
            // applied. setPath's return value replaces processedPath.
            audioEngine = new WaveSource(audioSource,44100,20);
            audioEngine.setMode(soundMode);
            processedPath = audioEngine.setPath(processedPath);
        } catch (Exception er) {
            Logger.logException(er);
        }
    }

    /**
     * Stops and drops the audio engine; a new one is created on the next update.
     */
    public final void stopAudioEngine() {
        // The engine is stepped under lock, so a frame that is drawing finishes first; any error
        // is logged and the engine is still dropped.
        if (audioEngine != null) {
            synchronized(lock){
                try {
                    audioEngine.step();
                } catch (Exception er) {
                    Logger.logException(er);
                }
            }
            audioEngine = null;
        }
    }

    @Override
    public final void pause() {
        // Audio stops while paused; the first onUpdate after resuming sees a null engine and
        // creates a new one.
        stopAudioEngine();
    }

    /**
     * The mic source puts the panel in mode 2 and each generator puts it in mode 3; any other
     * value leaves the panel unchanged.
     */
    private void refreshUiState() {
        switch (sourceType) {
            case 1: {
                uiController.setMode(2);
            }
            break;
            case 2:
            case 3:
            case 4: {
                uiController.setMode(3);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public final void onUpdate() {
        // Layout uses ScreenSize, while the visualizer branch below sizes itself from
        // Gdx.graphics.
        final float width = ScreenSize.getScreenWidth();
        final float height = ScreenSize.getScreenHeight();
        // The back key exits at once and skips the rest of the frame.
        if (Gdx.input.isKeyPressed(Keys.BACK)) {
            Gdx.app.log("Debug", "back pressed!");
            exitApp();
            return;
        }
        // Restarting after each second keeps elapsedSeconds in the range 0 to about 1, for example
        // 0.25 at 250 ms into a window.
        if (frameTimer.getElapsed() > 1000) {
            frameTimer.restart();
        }
        elapsedSeconds = frameTimer.getElapsed() / 1000.0f;
        if (grayBackground) {
            Gdx.gl.glClearColor(0.5F, 0.5F, 0.5F, 1);
        } else {
            Gdx.gl.glClearColor(0F, 0f, 0.0F, 1);
        }
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        textY = 0.03f * height;
        // In drawing mode only the hint and the stroke are drawn; the audio pass is skipped.
        if (drawnPath != null) {
            if(!dragging){
                font.setTextAndSize("Draw & press OK",0.30f * width,textY);
                font.setPosition(width / 2 - font.width / 2, 0.92f * height);
                app.renderer.batch.begin();
                // The batch color is saved and restored so the 25% hint tint does not carry over
                // to later drawing.
                final Color c = app.renderer.batch.getColor();
                app.renderer.batch.setColor(1, 1, 1, 0.25f);
                font.draw(app.renderer.batch);
                app.renderer.batch.setColor(c);
                app.renderer.batch.end();
            }
            //outline of the path being drawn
            final Path p = drawnPath;
            app.renderer.shapes
                    .setColor(Color.WHITE);
            app.renderer.shapes.begin(ShapeType.Line);
            int n = p.size();
            // A stroke is outlined only once it has more than two points.
            if (n > 2) {
                Point3 first = p.get(0);
                for (int i = 1; i < n; i++) {
                    Point3 bs = p.get(i);
                    //a zero-weight point ends a stroke
                    if (first.weight != 0) {
                        // Each segment runs from the previous point to the current one and is
                        // drawn only when the previous point's weight is nonzero, so a gap follows
                        // every stroke end.
                        app.renderer.shapes
                                .setColor(
                                        1,
                                        1,
                                        1,
                                        0.1f);
                        app.renderer.shapes
                                .line(
                                        bs.posX,
                                        bs.posY,
                                        first.posX,
                                        first.posY);
                    }
                    first = bs;
                }
            }
            app.renderer.shapes.end();
        }else{
            // Ring size and the horizontal center come from Gdx.graphics dimensions.
            final float width1 = Gdx.graphics.getWidth();
            final float height1 = Gdx.graphics.getHeight();

            float w = width1;
            float h = height1;
            try {
                final boolean displayNoMic = (sourceType == 1);
                // A mic source without app.audioPermitted shows the permission message in the else
                // branch instead of drawing.
                if (!(displayNoMic && !app.audioPermitted)) {
                    if (audioEngine != null) {
                        // A mic engine whose source is inactive shows the busy message instead of
                        // the visualization.
                        if (displayNoMic && !audioEngine.isSourceActive()) {
                            app.renderer.batch.begin();
                            font.setPosition(ScreenSize.getScreenWidth() *0.4f,ScreenSize.getScreenHeight() * 0.4f);
                            font.setTextAndSize("MIC busy!", 0.20f * width1, textY);
                            font.draw(app.renderer.batch);
                            font.setPosition(ScreenSize.getScreenWidth()*0.25f,ScreenSize.getScreenHeight() * 0.5f);
                            font.setTextAndSize("(May be other app is using it)", 0.5f * width1, textY);
                            font.draw(app.renderer.batch);
                            app.renderer.batch.end();
                            // When the source has finished, a retry is scheduled with a delay of
                            // 5, which libGDX's Timer reads as seconds.
                            if (audioEngine.getSource().isDone()) {
                                //retry with a fresh engine later
                                Timer.instance().scheduleTask(new MicRetryTask(this), 5);
                            }
                        } else {
                            // Modes 3 and 7 are time-limited unless app.verbose is set.
                            boolean timeLimit = !app.verbose && (this.soundMode == 3 || this.soundMode == 7);
                            boolean limitReached = false;
                            if(timeLimit){
                                if(limitTimer == null){
                                    limitTimer = new Stopwatch();
                                }
                                // After 60000 ms the limit message replaces drawing. A tap inside
                                // the full-width region from 0.25 to 0.65 of the height, as passed
                                // to Bounds.contains, restarts the timer.
                                if (limitTimer.getElapsed() > 60000) {
                                    limitReached = true;
                                    app.renderer.batch.begin();
                                    font.setPosition(ScreenSize.getScreenWidth() * 0.05f, ScreenSize.getScreenHeight() * 0.4f);
                                    font.setTextAndSize("This mode is limited to 60 seconds. Tap!", 0.90f * w, textY);
                                    font.draw(app.renderer.batch);
                                    app.renderer.batch.end();
                                    if(Gdx.input.justTouched()) {
                                        float tx = GameUtil.getTouchX();
                                        float ty = GameUtil.getTouchY();
                                        final float sx = Gdx.graphics.getWidth(), sy = Gdx.graphics.getHeight();
                                        if (Bounds.contains(tx, ty, 0, 0.25f * sy, sx, 0.65f * sy)) {
                                            limitTimer.restart();
                                        }
                                    }
                                }
                            }

                            if (!limitReached) {
                                //Visualizer: Draw
                                final long elapsed = micTimer.getElapsed();
                                final float sprite_count = getMaxDrawInfos();
                                synchronized(lock){
                                    final int slotSize = 50;
                                    // Once 50 ms have passed and the engine reports it is
                                    // finished, the timer restarts and carries the remainder over;
                                    // for example, 70 ms elapsed leaves 20 ms on the new count.
                                    if (elapsed >= slotSize) {
                                        if (audioEngine.isFinished()) {
                                            micTimer.restart();
                                            micTimer.setElapsed(elapsed - slotSize);
                                        }
                                    }

                                    final float scrollPosition = uiController.getScrollPosition();
                                    final float centerY;
                                    // Scrolling changes the vertical center. For example, with h =
                                    // 1000 and a scroll position of 0.5, it is 450 while scrolling
                                    // (400 + 50) and also 450 when not (500 - 50).
                                    if (uiController.isScrolling()) {
                                        centerY = 0.40f * h + 0.1f * h * scrollPosition;
                                    } else {
                                        centerY = (0.5f * h - 0.1f * h * scrollPosition);
                                    }
                                    // Ring size as a fraction of the shorter side. A 1080 short
                                    // side gives 486, or 810 once fullscreen is set.
                                    float itemHeight = 0.45f;
                                    if(this.fullscreen){
                                        itemHeight = 0.75f;
                                    }
                                    if(w < h){
                                        itemHeight *= w;
                                    }else{
                                        itemHeight *= h;
                                    }
                                    final float sprite_width = itemHeight;
                                    // Angular step between nodes; 360 / 720 gives 0.5, so p runs
                                    // from 0 up to 359.5 over the loop.
                                    final float diff = 360 / sprite_count;

                                    // Mode 4 lays nodes out as a horizontal line across the width
                                    // instead of a ring.
                                    final boolean isLine = (this.soundMode == 4);
                                    float p = 0;
                                    float max_vol = 0;
                                    float boost = 1;
                                    // Boost applies only when source type 1, the mic, is the source.
                                    if (displayNoMic) {
                                        boost = micBoost;
                                    }
                                    final int len = drawInfos.size();
                                    visualizer.render();
                                    audioEngine.restart();

                                    SpriteNode previous = null;
                                    for(int i=0;i<len;i++) {
                                        final SpriteNode sprite = (SpriteNode) drawInfos.get(i);
                                        // The boosted sample is clamped to -1 to 1; for example,
                                        // 0.3 with boost 5 gives 1.5, which is drawn as 1.
                                        final float sampleVolume = audioEngine.sampleAt(p,true)*boost;
                                        float drawVolume = sampleVolume;
                                        if(drawVolume < -1){
                                            drawVolume = -1;
                                        }else if(drawVolume > 1){
                                            drawVolume = 1;
                                        }
                                        // max_vol starts at 0, so only positive peaks are
                                        // recorded.
                                        if (showVolume) {
                                            if(drawVolume > max_vol){
                                                max_vol = drawVolume;
                                            }
                                        }
                                        // Example in line mode: drawVolume 1 with h = 1000 puts y
                                        // at 500 - 200 = 300, and p = 180 puts x at half the
                                        // width.
                                        if(isLine){
                                            sprite.root.hidden = false;
                                            sprite.root.startX = (p / 360) * w;
                                            sprite.root.startY = h / 2;
                                            sprite.root.x = sprite.root.startX;
                                            sprite.root.y = sprite.root.startY - ((drawVolume * h) / 5);
                                            sprite.root.green = sprite.root.blue = sprite.root.red = 1;
                                            sprite.root.alpha = alpha;
                                            // In line mode the link to the previous node is kept,
                                            // so consecutive nodes form a chain.
                                            sprite.linkParent(previous);
                                            visualizer.drawNode(sprite);
                                        }else{
                                            // The engine fills coordinates relative to the ring
                                            // center. These are shifted to (width1/2, centerY), and
                                            // children get the same shift. The link to the
                                            // previous node is dropped after drawing.
                                            audioEngine.draw(p,sprite_width,drawVolume, false,sprite);
                                            // The root and each child get the same shift from
                                            // ring-relative to screen coordinates.
                                            sprite.root.startX += width1 / 2;
                                            sprite.root.startY += centerY;
                                            sprite.root.x += width1 / 2;
                                            sprite.root.y += centerY;
                                            sprite.linkParent(previous);
                                            visualizer.drawNode(sprite);
                                            if(sprite.children != null){
                                                for (SpriteState child : sprite.children) {
                                                    child.startX += (width1 / 2);
                                                    child.startY += centerY;
                                                    child.x += (width1 / 2);
                                                    child.y += centerY;
                                                    visualizer.drawNodeState(sprite,child);
                                                }
                                            }
                                            sprite.linkParent(null);
                                        }
                                        previous = sprite;
                                        p += diff;
                                    }

                                    ShapePainter.warmUp();
                                    // Finishes the visualizer's batch after every node has been
                                    // submitted.
                                    visualizer.finishBatch();

                                    if (showVolume) {
                                        // For example, a peak of 0.456 shows as "Max Volume % :
                                        // 45.60" once the 300 ms refresh copies it.
                                        if(maxVolumeTimer.getElapsed() > 300){
                                            maxVolumeTimer.restart();
                                            maxVolume = max_vol;
                                        }
                                        font.setText(
                                                "Max Volume % : " + String.format(Locale.ENGLISH, "%.2f", maxVolume * 100f)
                                        );
                                        // The volume readout sits at the top left and the FPS
                                        // readout at the bottom left, both at half opacity.
                                        font.setPosition(0,ScreenSize.getScreenHeight() - font.height);
                                        app.renderer.batch.begin();
                                        app.renderer.batch.setColor(1,1,1,0.5f);
                                        font.draw(app.renderer.batch);
                                        font.setText(
                                                "FPS: " + fpsCounter.getFps()
                                        );
                                        font.setPosition(0,0);
                                        font.draw(app.renderer.batch);
                                        app.renderer.batch.end();
                                    }
                                }
                            }
                        }
                    } else {
                        // Without an engine, creation is retried on every frame until it succeeds.
                        initAudioEngine();
                    }
                } else {
                    // Mic source without permission: only the permission message is drawn.
                    app.renderer.batch.begin();
                    font.setPosition(ScreenSize.getScreenWidth()*0.35f,ScreenSize.getScreenHeight() * 0.4f);
                    font.setTextAndSize("No MIC permission!", 0.33f * width1, textY);
                    font.draw(app.renderer.batch);
                    font.setPosition(ScreenSize.getScreenWidth()*0.05f,ScreenSize.getScreenHeight() * 0.5f);
                    font.setTextAndSize("Give permission from setting via leftmost MENU button", 0.90f * width1, textY);
                    font.draw(app.renderer.batch);
                    app.renderer.batch.end();

                }
            } catch (Exception er) {
                Logger.logException(er);
            }
            // The boost bar is width / 10 * micBoost wide, so the maximum boost of 10 fills the
            // width; for example, a width of 1080 with boost 3 gives 324 px, drawn over a 2 px
            // white baseline.
            if (showDefaultBoost) {
                font.setPosition(0.30f * width,0.77f * height);
                font.setTextAndSize("Default MIC boost 1x",0.35f * width,textY);
                app.renderer.batch.begin();
                final Color c = app.renderer.batch.getColor();
                app.renderer.batch.setColor(1, 1, 1, 0.25f);
                font.draw(app.renderer.batch);
                app.renderer.batch.setColor(c);
                app.renderer.batch.end();
                app.renderer
                        .shapes
                        .begin(ShapeType.Filled);
                app.renderer
                        .shapes
                        .setColor(0.2f, 1, 1, 1);
                app.renderer
                        .shapes
                        .rect(
                                0,
                                0.70f * height,
                                (width / 10 * micBoost),
                                (0.015f * height));
                app.renderer
                        .shapes
                        .setColor(1, 1, 1, 1);
                app.renderer
                        .shapes
                        .rect(
                                0,
                                0.70f * height,
                                width,
                                2);
                app.renderer
                        .shapes
                        .end();
            }
        }
        // The capture runs after the scene is drawn but before the panel renders, so the panel is
        // not part of the read pixels.
        if (screenshotPending) {
            screenshotPending = false;
            //grab the current frame and save it on a worker thread
            if (!app.storagePermissionGranted) {
                app.host.showMessage("No WRITE permission to external storage!");
                uiController.setEnabled(true);
            } else if (!Gdx.files.isExternalStorageAvailable()) {
                app.host.showMessage("External storage is not available. ScreenShot cannot be saved.");
                uiController.setEnabled(true);
            } else {
                final String dir = "Pictures/SacredSound";
                // The file name comes from the current time, formatted with Locale.US.
                final String fileName = "SacredSound_" + new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss", Locale.US)
                        .format(new Date()) + ".png";
                final String info = dir + "/" + fileName;
                final int backBufferWidth = Gdx.graphics.getBackBufferWidth();
                final int backBufferHeight = Gdx.graphics.getBackBufferHeight();
                // The back buffer is read with flipping on, in its own pixel size, which can
                // differ from the logical screen size.
                final byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, backBufferWidth, backBufferHeight, true);
                // PNG encoding and writing run on a new thread so this frame is not blocked.
                new Thread(new PngExporter(this, backBufferWidth, backBufferHeight, pixels, info)).start();
            }
        }
        uiController.render();
        try {
            // Queued setting changes run last, so they apply after this frame and before the next
            // one.
            taskQueue.runAll();
        } catch (Exception er) {
            Logger.logException(er);
        }
        // One tick per frame feeds the FPS value shown with the volume readout.
        fpsCounter.tick();
    }

    public final boolean getFullscreen() {
        return fullscreen;
    }

    public final void setFullscreen(boolean newValue) {
        // Persisted under "fsdi"; the next frame's ring uses 0.75 of the shorter side instead of
        // 0.45.
        fullscreen = newValue;
        app.host.saveSetting("fsdi",fullscreen);
    }

    public final boolean getDrawLine() {
        return drawLine;
    }

    public final void setDrawLine(boolean newValue, boolean a) {
        // Same callback pattern as setSoundMode; the flag named a chooses between queueing and
        // running at once.
        CancellableTask runnable = new DrawLineCallback(this);
        runnable.argument = newValue;
        if(a){
            taskQueue.addTask(runnable);
            return;
        }
        runnable.run();
    }

    public final boolean getDrawSmoothLine() {
        return drawSmoothLine;
    }

    public final void setDrawSmoothLine(boolean newValue, boolean a) {
        CancellableTask runnable = new SmoothLineCallback(this);
        runnable.argument = newValue;
        if(a){
            taskQueue.addTask(runnable);
        }else{
            runnable.run();
        }
    }

    public final boolean getRemoveBgSnap() {
        return removeBgSnap;
    }

    public final void setRemoveBgSnap(boolean newValue) {
        // Persisted immediately; nothing in this class reads removeBgSnap besides its getter.
        removeBgSnap = newValue;
        app.host.saveSetting("rm_bg_snap",removeBgSnap);
    }

    public final float getPointSize() {
        return pointSize;
    }

    public final void setPointSize(float size) {
        // A size of 0 makes inversePointSize infinite. updateAlphaAndSensitivity then takes the
        // 0.02-or-less branch and sets alpha to 1.
        pointSize = size;
        // Saves the size and then recomputes alpha and sensitivity, so the new size takes effect
        // at once.
        inversePointSize = 1.0f / size;
        app.host.saveSetting("ps",pointSize);
        updateAlphaAndSensitivity();
    }

    public final boolean getShowVolume() {
        return showVolume;
    }

    public final void setShowVolume(boolean newValue) {
        // Persisted under "show_vol_on_screen"; the readout appears or disappears on the next
        // frame.
        showVolume = newValue;
        app.host.saveSetting("show_vol_on_screen",showVolume);
    }

    public final int getBlendMode() {
        return blendMode;
    }

    public final void setBlendMode(int newValue, boolean a) {
        // Same callback pattern as setSoundMode, carrying the new blend mode as the argument.
        CancellableTask runnable = new BlendModeCallback(this);
        runnable.argument = newValue;
        if(a){
            taskQueue.addTask(runnable);
            return;
        }
        runnable.run();
    }

    public final int getColorLevels() {
        return colorLevels;
    }

    public final void setColorLevels(int levels, boolean a) {
        // Same callback pattern, carrying the new number of color levels.
        CancellableTask runnable = new ColorLevelsCallback(this);
        runnable.argument = levels;
        if(a){
            taskQueue.addTask(runnable);
            return;
        }
        runnable.run();
    }

    public final void exitApp() {
        // Disposes the screen before asking libGDX to exit.
        dispose();
        Gdx.app.exit();
    }
    @Override
    public final void onRelease() {
        // Releases the panel, font and visualizer, then stops audio under the lock.
        uiController.step();
        font.dispose();
        visualizer.dispose();
        stopAudioEngine();
    }
    @Override
    public final void resize(int arg0,int arg1){
        // The new size is passed on to the visualizer.
        visualizer.resize(arg0,arg1);
    }
    /**
     * Leaving draw mode restores the panel mode for the current sourceType.
     */
    private void clearDrawnPath() {
        // Clearing drawnPath returns onUpdate to the visualizer branch on the next frame.
        drawnPath = null;
        refreshUiState();
    }

    public final void showPathChoice() {
        String[] arr = shapePresets.getNames();

        // PathSelectListener receives the chosen preset.
        app.host.chooseItem("", arr, new PathSelectListener(this));
    }

    /**
     * Starts capturing a path drawn by the user.
     */
    public final void startDrawing() {
        // A new empty path switches onUpdate to drawing mode and the panel to mode 1.
        drawnPath = new Path();
        uiController.setMode(1);
    }

    /**
     * Shows the default mic boost hint.
     */
    public final void enableDefaultBoost() {
        // The hint stays on screen until option 19 hides it.
        showDefaultBoost = true;
        uiController.setMode(4);
    }
}
