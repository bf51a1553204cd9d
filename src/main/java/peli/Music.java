/*
 * Plays the game's sounds through OpenAL using LWJGL. execute creates the AL context, loads each
 * WAV in fileet into its own buffer, binds buffer i to source i, and places the listener at the
 * origin facing -z. Playback picks a source by its index in fileet. playMusic and playSoundEffect
 * do nothing while sound is off, and flipSound switches it on or off. playSound itself plays
 * regardless. Volume is a gain from 0 to 2, changed in steps of 0.1, and playSound and
 * playSoundEffect apply it before playing. cleanUp deletes the sources and buffers and destroys
 * the context, so execute must run before any playback and cleanUp must run last.
 */
package peli;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Random;

import org.lwjgl.BufferUtils;
import org.lwjgl.LWJGLException;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;
import org.lwjgl.util.WaveData;

public class Music {

	private Random rand = new Random();
	private long lastTime = 0;
	private long timeInterval = 0;
	private ArrayList <Explosion> posahdukset; 
	private ArrayList <Sekvenssi> sekvenssit = new ArrayList <Sekvenssi>();
	/**
	 * Order matters: playSoundEffect uses indices 0 and 1 for explosions and 5 to 10 for shots and
	 * TD sounds.
	 */
	private String [] fileet = { "Sounds/pum.wav", "Sounds/explode.wav","Sounds/Explosion2.wav",
			"Sounds/Explosion5.wav","Sounds/Explosion13.wav","Sounds/Laser_Shoot.wav",
			"Sounds/Laser_Shoot4.wav","Sounds/Laser_Shoot5.wav","Sounds/TD.wav","Sounds/TD2.wav",
			"Sounds/TD3.wav","Sounds/TDopen.wav","Sounds/TDopen2.wav",
			"Sounds/Randomize.wav","Sounds/Randomize7.wav","Sounds/Randomize14.wav"};
	private int timeBetweenBeats = 787;
	private long startTime;
	private boolean isSoundOn = false;
	private float volume = 1;
	
	// buffers
	 IntBuffer buffer = BufferUtils.createIntBuffer(fileet.length);
	 /**
	  * Holds one source per file. sourcePos has three floats per file, but playSoundEffect writes
	  * only the first three.
	  */
	 IntBuffer source = BufferUtils.createIntBuffer(fileet.length);
	 FloatBuffer sourcePos = BufferUtils.createFloatBuffer(3*fileet.length);
	 FloatBuffer sourceVel = BufferUtils.createFloatBuffer(3 * fileet.length);
	 FloatBuffer listenerPos = BufferUtils.createFloatBuffer(3).put(new float[] { 0.0f, 0.0f, 0.0f });
	 FloatBuffer listenerVel = BufferUtils.createFloatBuffer(3).put(new float[] { 0.0f, 0.0f, 0.0f });
	 FloatBuffer listenerOri = BufferUtils.createFloatBuffer(6).put(new float[] { 0.0f, 0.0f, -1.0f, 0.0f, 1.0f, 0.0f });
    
	 /**
	  * flip sets each listener buffer's position back to 0 and its limit to the floats written, so
	  * alListener reads them from the start.
	  */
	 Music() {
		 listenerPos.flip();
		 listenerVel.flip();
		 listenerOri.flip();
	 }

	 /**
	  * Returns AL_TRUE or AL_FALSE.
	  */
	 int loadALData() {
        // Load wav data into a buffer.
        AL10.alGenBuffers(buffer);

        if (AL10.alGetError() != AL10.AL_NO_ERROR)
            return AL10.AL_FALSE;
        
        FileInputStream fin = null;
        int bufferPos = 0;

        for (String nimi : fileet) { 
        	
        	// Load wav data into buffers.
            
        	try {
				// A missing file returns AL_FALSE at once, leaving the earlier buffers filled and
				// no sources generated.
				fin = new FileInputStream(nimi);
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
				return AL10.AL_FALSE;			}
        	
        	// WaveData has read the whole stream by now, so the file is closed, and a failure to
        	// close is ignored.
        	WaveData waveFile = WaveData.create(new BufferedInputStream(fin));
            try {
				fin.close();
			} catch (IOException e) {}

            AL10.alBufferData(buffer.get(bufferPos), waveFile.format, waveFile.data, waveFile.samplerate);
            waveFile.dispose();
            bufferPos++;
        }
        
        //Bind buffers into audio sources.
        AL10.alGenSources(source);

        // The index restarts so that each source i is bound to buffer i. Gain here is the volume
        // at load time.
        bufferPos = 0;
        for (String s : fileet) { 
	        AL10.alSourcei(source.get(bufferPos), AL10.AL_BUFFER,   buffer.get(bufferPos) );
	        AL10.alSourcef(source.get(bufferPos), AL10.AL_PITCH,    1.0f          );
	        AL10.alSourcef(source.get(bufferPos), AL10.AL_GAIN,     volume             );
	        AL10.alSource(source.get(bufferPos), AL10.AL_POSITION, sourcePos);
	        AL10.alSource(source.get(bufferPos), AL10.AL_VELOCITY, sourceVel);
	        AL10.alSourcei(source.get(bufferPos), AL10.AL_LOOPING,  AL10.AL_FALSE       );
	        bufferPos++;
        }
        
        if (AL10.alGetError() == AL10.AL_NO_ERROR)
            return AL10.AL_TRUE;
        
        return AL10.AL_FALSE;
}

	 void setListenerValues() {
        AL10.alListener(AL10.AL_POSITION,    listenerPos);
        AL10.alListener(AL10.AL_VELOCITY,    listenerVel);
        AL10.alListener(AL10.AL_ORIENTATION, listenerOri);
}

	 void killALData() {
        AL10.alDeleteSources(source);
        AL10.alDeleteBuffers(buffer);
}
	
	public void execute() {

        try {
            AL.create();
        } catch (LWJGLException le) {
        	le.printStackTrace();
        	return;
        }
        // Reading the error clears any pending one, so the checks in loadALData see only errors
        // raised after this point.
        AL10.alGetError();

	    posahdukset = new ArrayList <Explosion>();
        
		if (loadALData() == AL10.AL_FALSE) {
            System.out.println("Error loading data.");
            return;
		}
        setListenerValues(); 

	}

	/**
	 * Ten steps down from 1 in float arithmetic leave a tiny value rather than exactly 0, and the
	 * clamp turns it into 0.
	 */
	public void turnVolumeDown() {
		volume -= 0.1f;
		if (volume < 0.001) volume = 0;
	}
	
	public void turnVolumeUp() {
		volume += 0.1f;
		if (volume > 2) volume = 2;
	}
	public float getVolume() {
		return volume;
	}
	public void cleanUp() {
		killALData();
		AL.destroy();
	}
	
	public void playMusic(int type) {
		if (!isSoundOn) return;
		// Indices past the end of fileet are ignored.
		if (type < fileet.length) {
			AL10.alSourcePlay(source.get(type));
		}
	}
	
    public void checkSequences() {
    	
    	for (Sekvenssi s : sekvenssit) {
    		s.checkSequence(posahdukset);
    	}
    	
    }
	public void Live() {

	}

	 public long getExplosionDelay(Explosion e) {
    	return 1;
    }
    
    public void flipSound() {
    	if (isSoundOn) isSoundOn = false;
    	else isSoundOn = true;
    }
    public boolean getSound() {
    	return isSoundOn;
    }
	public void playSound(int pos) {
        AL10.alSourcef(source.get(pos), AL10.AL_GAIN, volume);
        AL10.alSourcePlay(source.get(pos));
	}
	
    
	public void playSoundEffect(String s, float x, float y) {

		if (!isSoundOn) return;
		// An explosion plays source 0 or 1 at random, after moving that source to (x, y, 0).
		if (s == "Explosion") {  
			int spos = 0;
			if (rand.nextBoolean()) spos = 1;
			sourcePos.put(0, x);		
			sourcePos.put(1, y);
			sourcePos.put(2, 0);

	        AL10.alSource(source.get(spos), AL10.AL_POSITION, sourcePos);
	        AL10.alSourcef(source.get(spos), AL10.AL_GAIN, volume);

	        AL10.alSourcePlay(source.get(spos));
		}
		// Each of these names plays a fixed source index. Any other name plays nothing.
		if (s == "shoot1") playSound(5);
		if (s == "shoot2") playSound(6);
		if (s == "shoot3") playSound(7);
		if (s == "TDopen") playSound(8);
		if (s == "TDopen2") playSound(9);
		if (s == "TDopen3") playSound(10);
		
	}
	
}
