/*
 * Sets the audio preferences, builds a LoudnessConfig from them, runs 16-bit PCM through
 * DspAudioProcessor and reads the output back. Each test checks one group of settings, either on
 * the last frame or on the level of a tone: channel swap and mix, balance, boost with its limiter,
 * and an equalizer band. The last test drives DynamicsEffect directly. The @Before step resets
 * every setting, so only the preferences a test puts change the sound.
 */
package audio.dynamics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.prefs.Prefs;

import h1.m_2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The audio effects settings as LoudnessConfig reads them, applied by the DSP to 16-bit PCM. */
@RunWith(RobolectricTestRunner.class)
public class DspAudioProcessorTest {

    @Before
    public void plainSettings() {
        // The expected values assume this starting point: zero for every numeric setting and false
        // for the two switches.
        for (String key : new String[]{"audio_channel_mode", "audio_balance", "audio_boost", "audio_stability",
                "audio_dialogue", "audio_preamp", "audio_center_gain", "audio_preset"}) {
            Prefs.put(0, key);
        }
        Prefs.put(false, "audio_enabled");
        Prefs.put(false, "audio_loudness");
    }

    /** Runs frames of 16-bit PCM at 48 kHz through a processor set up from the settings. */
    private static short[] process(int channels, boolean equalizer, short[] pcm) {
        DspAudioProcessor processor = new DspAudioProcessor();
        processor.configure(new m_2(48000, channels, 2));
        processor.flush();
        // LoudnessConfig.build reads the preferences as they stand at this call, so each Prefs.put
        // in a test takes effect on the next process.
        processor.updateConfig(LoudnessConfig.build(channels, GainRange.DEFAULT_RANGE), equalizer);
        // Samples are written in native order into a direct buffer, which is then flipped so the
        // processor reads from its start.
        ByteBuffer input = ByteBuffer.allocateDirect(pcm.length * 2).order(ByteOrder.nativeOrder());
        for (short sample : pcm) input.putShort(sample);
        input.flip();
        processor.f(input);
        ByteBuffer output = processor.getOutput();
        // Each sample is two bytes, so the output holds half of remaining() samples.
        short[] out = new short[output.remaining() / 2];
        for (int i = 0; i < out.length; i++) out[i] = output.getShort();
        return out;
    }

    private static short[] stereo(int frames, short left, short right) {
        short[] pcm = new short[frames * 2];
        for (int i = 0; i < frames; i++) {
            pcm[2 * i] = left;
            pcm[2 * i + 1] = right;
        }
        return pcm;
    }

    @Test
    public void channelModesSwapOrMixTheSides() {
        Prefs.put(3, "audio_channel_mode");
        short[] swapped = process(2, false, stereo(4, (short) 16000, (short) 2000));
        // Indexes 6 and 7 are the last of four stereo frames. Mode 3 swaps them, giving 2000 and
        // 16000.
        assertEquals(2000, swapped[6]);
        assertEquals(16000, swapped[7]);

        Prefs.put(2, "audio_channel_mode");
        short[] mixed = process(2, false, stereo(4, (short) 16000, (short) 2000));
        // Mode 2 puts the mean of the two sides on both: (16000 + 2000) / 2 = 9000.
        assertEquals(9000, mixed[6]);
        assertEquals(9000, mixed[7]);
    }

    @Test
    public void balanceBoostAndTheLimiter() {
        Prefs.put(50, "audio_balance");
        short[] balanced = process(2, false, stereo(4, (short) 16000, (short) 16000));
        // A balance of 50 halves the left side, from 16000 to 8000, and leaves the right side
        // alone.
        assertEquals(8000, balanced[6]);
        assertEquals(16000, balanced[7]);

        Prefs.put(0, "audio_balance");
        Prefs.put(600, "audio_boost");
        short[] boosted = process(2, false, stereo(4, (short) 8000, (short) 8000));
        // A boost of 600 doubles the level, from 8000 to 16000 within 100.
        assertEquals(16000, boosted[6], 100);
        // Twice a loud input would clip: the limiter keeps it under full scale.
        short[] limited = process(2, false, stereo(400, (short) 30000, (short) 30000));
        // Index 799 is the right sample of the last of 400 frames. Doubling 30000 would pass
        // 32767, so the output must stay above the input yet below full scale.
        assertTrue(limited[799] > 30000 && limited[799] < Short.MAX_VALUE);
    }

    /** The level (RMS) of the second half of a processed sine tone. */
    private static double toneLevel(int hertz) {
        short[] pcm = new short[9600];
        for (int i = 0; i < 4800; i++) {
            // The tone has an amplitude of 2000 at 48 kHz. Its 4800 frames make a tenth of a
            // second, and only the second half is measured.
            short sample = (short) (2000 * Math.sin(2 * Math.PI * hertz * i / 48000.0));
            pcm[2 * i] = sample;
            pcm[2 * i + 1] = sample;
        }
        short[] out = process(2, true, pcm);
        double sum = 0;
        for (int i = out.length / 2; i < out.length; i++) sum += (double) out[i] * out[i];
        // The divisor is the number of samples summed, counting both channels together.
        return Math.sqrt(sum / (out.length / 2));
    }

    @Test
    public void equalizerBandRaisesItsFrequency() {
        Prefs.put(true, "audio_enabled");
        Prefs.put(13, "audio_preset");
        short[] levels = new short[GainRange.DEFAULT_RANGE.steps.length];
        levels[5] = 1200;
        // Only band 5 is raised, to 1200, while every other band stays at 0. A ratio of 4.0
        // between the 1 kHz and 125 Hz levels is 20·log10(4) ≈ 12 dB. The headroom scales both
        // tones alike, so it cancels out of the ratio.
        app.playersettings.PlayerSettings.saveAudioCustomLevels(GainRange.DEFAULT_RANGE, levels);
        // +12 dB at 1 kHz, with the headroom the boost takes off every band.
        assertEquals(4.0, toneLevel(1000) / toneLevel(125), 0.6);
    }

    @Test
    public void hardwareEffectTakesTheBandGains() {
        DynamicsEffect effect = DynamicsEffect.create(7, 2);
        short[] levels = new short[DynamicsEffect.bandCount];
        // 600 in the band levels comes out as a 6 dB post-EQ gain on band 5 of channel 0.
        levels[5] = 600;
        assertTrue(effect.applyGains(levels, true));
        assertEquals(6f, effect.processing.getPostEqBandByChannelIndex(0, 5).getGain(), 0.01f);
        // The limiter is also enabled on channel 1, the second of the two channels passed to
        // create.
        assertTrue(effect.processing.getLimiterByChannelIndex(1).isEnabled());
    }
}
