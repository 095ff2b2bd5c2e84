package org.app.util;

/**
 * One time deferred Runnable. The logic inside the run() method is only
 * executed once. This is useful for repeated calls to run().
 * 
 */
public abstract class OnceRunnable implements Runnable
{
    /**
     * Indicates whether this runnable was run.
     */
    private boolean ran;

    private Object argument;

    /**
     * Creates a new OnceRunnable that should be executed once.
     */
    public OnceRunnable(Object argument)
    {
        super();
        this.ran = false;
        this.argument = argument;
    }

    /**
     * When implemented by the user, this sets or invokes the runnable's logic.
     * This will be automatically called once when run() is called for the
     * first time.
     */
    public abstract void invoke(Object argument);

    public final void run()
    {
        if (!ran)
        {
            // The flag is set before invoke, so invoke runs at most once, even if it throws or
            // calls run again itself.
            ran = true;
            invoke(argument);
        }
    }
}
