/*
 * Holds parallel per-voice arrays of phase, increment and shape, and renders them into a sample
 * buffer. With several voices the outputs are summed, then divided by the voice count, so the mix
 * stays in the range of one voice.
 */
package org.app.settings;

public final class Oscillator {
  protected float[] phases;
  protected float[] increments;
  protected int[] shapes;
  
  public Oscillator(int size) {
    phases = new float[size];
    increments = new float[size];
    shapes = new int[size];
  }
  
  // shape 0 is a sine wave, any other shape a triangle wave
  private void accumulate(int voice, float[] out, boolean combine) {
    int i;
    if(shapes[voice] == 0) {
      for(i = 0; i < out.length; ++i) {
        // The sine phase is in degrees and wraps past 360, so an increment of 90 gives 0, 1, 0, -1
        // over four samples.
        float value = (float)Math.sin(Math.toRadians((double)phases[voice]));
        
        if(combine) {
          value += out[i];
        }
        
        out[i] = value;
        phases[voice] += increments[voice];
        if(phases[voice] > 360.0F) {
          phases[voice] %= 360.0F;
        }
        
      }
    } else {
      for(i = 0; i < out.length; ++i) {
        // The triangle period is buffer length over increment: with 100 samples and increment 2
        // the period is 50, and the peak of 1 falls at phase 25.
        float period = (float)out.length / increments[voice];
        float half = period / 2.0F;
        float value = 1.0F - Math.abs(phases[voice] % period - half) / half;
        if(combine) {
          value += out[i];
        }
        
        out[i] = value;
        phases[voice] += 1.0F;
      }
      
      phases[voice] += increments[voice];
      if(phases[voice] > (float)out.length) {
        phases[voice] %= (float)out.length;
      }
      
    }
  }
  
  public final int render(float[] out) {
    int i;
    if(phases.length == 1) {
      accumulate(0, out, false);
    } else {
      boolean combine = false;
      
      for(i = 0; i < phases.length; ++i) {
        accumulate(i, out, combine);
        combine = true;
      }

      for(i = 0; i < out.length; ++i) {
        out[i] /= (float)phases.length;
      }
    }
    
    return out.length;
  }
}
