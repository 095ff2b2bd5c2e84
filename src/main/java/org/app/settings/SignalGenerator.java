package org.app.settings;

import org.app.util.MathUtils;
import org.b.log.Logger;

/**
 * Sample source built on an Oscillator. configure() only records a request, and the oscillator is
 * rebuilt at the start of the next fill().
 */
public final class SignalGenerator implements SampleStream
{
  private Oscillator oscillator;
  private boolean pending = false;
  private int voiceCount = 1;
  private float baseDelta = 15767.659f;
  private int mode = 0;
  private boolean done = false;
  
  private int maxVoices;

  public SignalGenerator(int maxVoices, int mode)
  {
    this.maxVoices = maxVoices;
    this.mode = mode;
    initialize(5);
  }

  @Override
  public final int fill(float[] out)
  {
    // The rebuild waits until the next fill. It uses the requested voice count and then spreads
    // baseDelta over all voices. This replaces the random increments that initialize() just set.
    if (pending) {
      pending = false;
      initialize(voiceCount);
      setIncrement(-1, baseDelta, true);
    }

    oscillator.render(out);
    
    return out.length;
  }

  // an index outside the voices spreads the value over all voices as multiples of value / voices
  private void setIncrement(int index, float value, boolean log)
  {
    if (index < 0 || index >= oscillator.phases.length) {
      // Example: value 300 over 3 voices gives a step of 100 and increments of 100, 200 and 300.
      float step = value / oscillator.phases.length;
      
      for(index = 0; index < oscillator.phases.length; ++index) {
        oscillator.increments[index] = (index + 1) * step;
        if (log)
          Logger.log(null,"Generator Delta[" + index + "]: " + oscillator.increments[index]);
      }
      return;
    }

    oscillator.increments[index] = value;
    if (log)
      Logger.log(null,"Generator Delta[" + index + "]: " + oscillator.increments[index]);
  }

  public final void nudge(int index, boolean coarse, boolean increase) {
    float step = coarse ? 0.1F : 0.001F;
    
    for(int i = 0; i < oscillator.phases.length; ++i) {
      // Every voice's increment moves by the same step, whatever index is passed.
      setIncrement(i, oscillator.increments[i] + (increase ? step : -step), true);
    }

  }

  public final void configure(int voiceCount, float baseDelta) {
    pending = true;
    this.voiceCount = voiceCount;
    this.baseDelta = baseDelta;
  }

  /**
   * Voice count is capped at maxVoices. Each voice gets a random increment from the table below,
   * and in mode 2 a random shape.
   */
  private void initialize(int count) {
    int requested = count;
    if(count > maxVoices) requested = maxVoices;
    
    oscillator = new Oscillator(requested);
    float defaultDelta = 2579.0f;
    
    for(int i = 0; i < oscillator.phases.length; ++i) {
      // An index outside 0..14 leaves defaultDelta at the previous voice's value, or 2579 for the
      // first voice.
      int deltaIndex = MathUtils.randomInt(0, 14);
      int shapeIndex = MathUtils.randomInt(0, 14);
      
      // Any other mode leaves the shape at the array default 0, a sine.
      switch(mode) {
      case 0:
      case 1:
        oscillator.shapes[i] = 0;
        break;
      case 2:
        // mode 2 gives some of the voices the triangle shape
        oscillator.shapes[i] = shapeIndex < 4 ? 1 : 0;
        break;
      }
      
      switch(deltaIndex) {
      case 0:
        defaultDelta = 2579.0f;
        break;
      case 1:
        defaultDelta = 2879.0f;
        break;
      case 2:
        defaultDelta = 1681.0f;
        break;
      case 3:
        defaultDelta = 2519.0f;
        break;
      case 4:
        defaultDelta = 3421.0f;
        break;
      case 5:
        defaultDelta = 961.0f;
        break;
      case 6:
        defaultDelta = 2759.1f;
        break;
      case 7:
        defaultDelta = 225.12408f;
        break;
      case 8:
        defaultDelta = 3785.0f;
        break;
      case 9:
        defaultDelta = 1755.0f;
        break;
      case 10:
        defaultDelta = 2.0f;
        break;
      case 11:
        defaultDelta = 120.2f;
        break;
      case 12:
        defaultDelta = 3541.22f;
        break;
      case 13:
        defaultDelta = 3419.5215f;
        break;
      case 14:
        defaultDelta = 2228.1736f;
        break;
      }

      // Logging is off here, so a rebuild writes no increment lines to the log.
      setIncrement(i, defaultDelta, false);
    }
  }

  @Override
  public final void step()
  {
    // Once set, done stays true; nothing here clears it.
    done = true;
  }

  @Override
  public final boolean isDone()
  {
    return done;
  }

  @Override
  public final boolean isActive()
  {
    return true;
  }
}
