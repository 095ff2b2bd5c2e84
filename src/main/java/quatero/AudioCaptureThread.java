/*
 * Runs the capture loop for an AudioCaptureSource, which setAudioCapture must supply before start.
 * It starts the recorder and logs its parameters. It then repeatedly reads 8- or 16-bit samples
 * and appends them to capture.ringBuffer under capture.lock, trimmed to the newest bufferSize *
 * bufferCount samples. It stops when stopRequested is set, either by another thread or by a fatal
 * read error. It then closes the ring buffer, stops and releases the recorder, drops the buffers
 * and disposes the source.
 */
package quatero;

import android.media.AudioRecord;
import android.os.Build;

import org.b.log.Logger;

final class AudioCaptureThread extends Thread {
    private AudioCaptureSource capture;

    public final void setAudioCapture(AudioCaptureSource val) {
        this.capture = val;
    }

    @Override
    public final void run() {
        try {
			// Cleared before starting, so a stop request left over from an earlier run does not
			// end this loop at once.
			this.capture.stopRequested = false;
			this.capture.recorder.startRecording();
			this.capture.capturing = true;
			Logger.log(null, "\n\nAudioRecord Params: ");
			Logger.log(null, "State: " + this.capture.recorder.getState());
			Logger.log(null, "RecordingState: " + this.capture.recorder.getRecordingState());
			Logger.log(null, "AudioFormat: " + this.capture.recorder.getAudioFormat());
			Logger.log(null, "SampleRate: " + this.capture.recorder.getSampleRate());
			Logger.log(null, "ChannelCount: " + this.capture.recorder.getChannelCount());
			Logger.log(null, "AudioSource: " + this.capture.recorder.getAudioSource());
			Logger.log(null, "ChannelConfiguration: " + this.capture.recorder.getChannelConfiguration());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				Logger.log(null, "AudioSessionId: " + this.capture.recorder.getAudioSessionId());		
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {		
				if(this.capture.recorder.getPreferredDevice() != null) {
					Logger.log(null, "PreferredDevice.ProductName: " + this.capture.recorder.getPreferredDevice().getProductName());
				}
				if(this.capture.recorder.getRoutedDevice() != null) {
					Logger.log(null, "PreferredDevice.ProductName: " + this.capture.recorder.getRoutedDevice().getProductName());
				}			
			    Logger.log(null, "BufferSizeInFrames: " + this.capture.recorder.getBufferSizeInFrames());	
		    }
			Logger.log(null, "\n\n");
			// For example, bufferSize 1024 and bufferCount 4 give a cap of 4096 samples.
			final int maxSamples = this.capture.bufferSize * this.capture.bufferCount;
			while (this.capture.stopRequested == false) {
				int dataRead = 0;
				if (this.capture.bitsPerSample == 8) {
					dataRead = this.capture.recorder.read(this.capture.rawBuffer, 0, this.capture.rawBuffer.length);
				} else if (this.capture.bitsPerSample == 16) {		
					dataRead =  this.capture.recorder.read(this.capture.shortBuffer, 0, this.capture.shortBuffer.length);
				}
				// read returns a count of bytes or shorts, matching the buffer used, or a negative
				// error code.
				if (dataRead > 0) {
					this.capture.started = true;
					// Held across both the write and the trim, so a reader holding the same lock
					// never sees the buffer between reset and rewrite.
					synchronized(this.capture.lock) {
						if (this.capture.bitsPerSample == 8) {
							this.capture.ringBuffer.writeBytes(this.capture.rawBuffer, 0, dataRead);
						} else if (this.capture.bitsPerSample == 16) {
							this.capture.ringBuffer.writeShorts(this.capture.shortBuffer, 0, dataRead);
						}
						// Keep only the most recent maxSamples samples
						if (this.capture.ringBuffer.size() > maxSamples) {
							if (this.capture.bitsPerSample == 8) {
								final byte[] abuf = this.capture.ringBuffer.toByteArray();
								this.capture.ringBuffer.reset();
								// With 5000 bytes held and a cap of 4096, copying starts at index
								// 904 and keeps the last 4096.
								this.capture.ringBuffer.writeBytes(abuf, abuf.length - maxSamples, maxSamples);
							} else if (this.capture.bitsPerSample == 16) {
								final short[] sbuf = this.capture.ringBuffer.toShortArray();
								this.capture.ringBuffer.reset();
								this.capture.ringBuffer.writeShorts(sbuf, sbuf.length - maxSamples, maxSamples);
							}
						}
					}
				} else {
					this.capture.started = false;
					// Only these two errors end the loop. Zero or any other negative code just
					// clears started and reads again.
					switch (dataRead) {								
					case AudioRecord.ERROR_INVALID_OPERATION:
						this.capture.stopRequested = true;
						break;
					case AudioRecord.ERROR_BAD_VALUE:
						this.capture.stopRequested = true;
						break;
					default:
						break;    
					}    
				}				
			}	
			this.capture.capturing = false;		
			this.capture.ringBuffer.close();
			// stop is called only while the recorder is still recording, and release follows in
			// either case.
			if (this.capture.recorder != null && this.capture.recorder.getState() == AudioRecord.STATE_INITIALIZED && 
				this.capture.recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
				this.capture.recorder.stop();
			}
            this.capture.recorder.release();		
		} catch (Exception e) {
			Logger.logException(e);
		}
		// Runs after the catch as well, so the buffers are dropped and the source disposed even
		// when capture failed.
		this.capture.setRawBuffer(null);
		this.capture.setShortBuffer(null);
		Logger.log(null, "\n\nCapture thread exit");
		this.capture.dispose(true);	
	    Logger.log(null, "\n\nAndroidAudioCapture DataSource disposed: " + this.capture.disposed);
    }

}
