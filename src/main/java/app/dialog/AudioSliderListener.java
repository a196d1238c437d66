/*
 * Handles slider changes for several settings screens, choosing its behaviour by kind and acting
 * only when fu is true. Kind 0 writes one clamped audio preference, picked by the
 * DispatchHandler's kind, and then re-applies AudioSettingsState. Kinds 1 and 2 pass the snapped
 * value to a Consumer, relabel the row and notify their host. Every other kind feeds a Consumer,
 * may rebuild a video adjustment from the filter panel sliders, and refreshes super resolution. In
 * every branch the value is first snapped with StorageUtils.snapSliderValue and then shown as
 * text.
 */
package app.dialog;

import android.widget.TextView;

import app.callback3.DispatchHandler;
import app.discovery.StorageUtils;
import app.playback.PlaybackController;
import app.playersettings.PlayerSettings;
import app.ui.binding.FilterPanelBinding;
import app.ui.binding.SliderRowBinding;
import com.google.android.material.slider.Slider;
import app.danmaku.DanmakuStyleHost;
import app.download.DownloadController;
import app.audio.AudioSettingsState;
import app.presenter.TrackPresenter;
import app.prefs.Prefs;
import app.slider.SliderListener;
import app.slider.ValueFormatter;
import video.RequestType;

import java.util.function.Consumer;
import java.util.function.Function;

public final class AudioSliderListener implements SliderListener {

    public final int kind;
    /**
     * owner, binding, callback and format are untyped, and each branch casts them to different
     * types. The casts run before the fu check, so a wrongly built listener throws
     * ClassCastException on its first value change.
     */
    public final Object owner;
    public final Object binding;
    public final Object callback;
    public final Object format;

    /**
     * Stores the arguments in field order. Kind 1 expects binding to hold the Consumer and
     * callback to hold the TextView.
     */
    public AudioSliderListener(int kind, Object owner, Object binding, Object callback, Object format) {
        this.kind = kind;
        this.owner = owner;
        this.binding = binding;
        this.callback = callback;
        this.format = format;
    }

    @Override
    public final void onValueChange(Slider sl, float v, boolean fu) {
        switch (kind) {
            case 0: {
                AudioSettingsState audioSettingsState = (AudioSettingsState) owner;
                SliderRowBinding sliderRowBinding = (SliderRowBinding) binding;
                ValueFormatter stringFormatter = (ValueFormatter) callback;
                DispatchHandler dispatchHandler = (DispatchHandler) format;

                if (fu) {
                    // setApplying(false) comes before the preference write, and apply() comes only
                    // after it.
                    audioSettingsState.setApplying(false);
                    float value = StorageUtils.snapSliderValue(sl, v);
                    sliderRowBinding.value.setText(stringFormatter.format(value));

                    // Math.round gives an int, which each case widens to long, clamps and narrows
                    // back. For example, with kind 14 a value of 150.4 rounds to 150 and is stored
                    // as 100.
                    int p = Math.round(value);
                    switch (dispatchHandler.kind) {
                        case 14:
                            Prefs.put((int) Math.min(100, Math.max((long) p, (long) -100)), "audio_balance");
                            break;
                        case 15:
                            Prefs.put((int) Math.min(100, Math.max((long) p, (long) 0)), "audio_stability");
                            break;
                        case 17:
                            Prefs.put((int) Math.min(1200, Math.max((long) p, (long) 0)), "audio_boost");
                            break;
                        case 19:
                            Prefs.put((int) Math.min(100, Math.max((long) p, (long) 0)), "audio_dialogue");
                            break;
                        case 21:
                            // The preamp stores the negated value clamped to -1200..0. A slider
                            // value of 300 is stored as -300, while -50 negates to 50 and is
                            // stored as 0.
                            Prefs.put((int) Math.min(0, Math.max((long) -p, (long) -1200)), "audio_preamp");
                            break;
                        // Any dispatch kind other than 14, 15, 17, 19 and 21 writes
                        // audio_center_gain, clamped to 0..1200.
                        default:
                            Prefs.put((int) Math.min(1200, Math.max((long) p, (long) 0)), "audio_center_gain");
                            break;
                    }
                    audioSettingsState.apply();
                }
                break;
            }
            case 1: {
                DanmakuStyleHost danmakuStyleHost = (DanmakuStyleHost) owner;
                Consumer<Float> consumer = (Consumer<Float>) binding;
                TextView textView = (TextView) callback;
                Function<Float, CharSequence> function = (Function<Float, CharSequence>) format;

                if (fu) {
                    float value = StorageUtils.snapSliderValue(sl, v);
                    // The consumer gets the snapped value before the label is formatted and before
                    // the host is notified.
                    consumer.accept(value);
                    CharSequence result = function.apply(value);
                    textView.setText(result);
                    danmakuStyleHost.notifyChanged();
                }
                break;
            }
            case 2: {
                TrackPresenter trackPresenter = (TrackPresenter) owner;
                Consumer<Float> consumer = (Consumer<Float>) callback;
                SliderRowBinding sliderRowBinding = (SliderRowBinding) binding;
                ActionCallback actionCallback = (ActionCallback) format;

                if (fu) {
                    float frac = StorageUtils.snapSliderValue(sl, v);
                    consumer.accept(frac);
                    sliderRowBinding.value.setText(actionCallback.formatLabel(frac));
                    trackPresenter.refresh();
                }
                break;
            }
            default: {
                DownloadController downloadController = (DownloadController) owner;
                PlaybackController playbackController = (PlaybackController) downloadController.playback;
                Consumer<Float> consumer = (Consumer<Float>) callback;
                SliderRowBinding sliderRowBinding = (SliderRowBinding) binding;
                String key = (String) format;

                if (fu) {
                    downloadController.setApplying(false);
                    float frac = StorageUtils.snapSliderValue(sl, v);
                    consumer.accept(frac);
                    sliderRowBinding.value.setText(DownloadController.formatValue(key, frac));
                    // The adjustment is rebuilt unless video is enabled and the stored preset,
                    // clamped to 0..13, is already 13. Because the preset is then set to 13, later
                    // moves made with video enabled skip this block.
                    if (!PlayerSettings.isVideoEnabled() || (int) Math.min(13, Math.max((long) Prefs.get(1, "video_preset"), (long) 0)) != 13) {
                        FilterPanelBinding filterPanelBinding = (FilterPanelBinding) downloadController.panel;
                        int preset = (int) Math.min(13, Math.max((long) Prefs.get(1, "video_preset"), (long) 0));
                        // With video disabled the clamped preset can still be 13, and in that case
                        // buildVideoAdjustment supplies the values instead of forPreset.
                        RequestType requestType = preset == 13 ? PlayerSettings.buildVideoAdjustment() : RequestType.forPreset(preset);

                        // When usesPresetValues() is true, shadow and temperature come from the
                        // preset request rather than from the panel sliders. Sharpness does so
                        // only if the renderer also reports isSupported() as false.
                        float param1 = downloadController.usesPresetValues() ? requestType.shadow : filterPanelBinding.rangeSlider.slider.getValue();
                        float param2 = downloadController.usesPresetValues() ? requestType.temperature : filterPanelBinding.lastSlider.slider.getValue();
                        float param3 = downloadController.usesPresetValues() && !playbackController.handler.getRenderer().isSupported() ? requestType.sharpness : filterPanelBinding.extraSlider.slider.getValue();
                        PlayerSettings.applyVideoAdjustment(RequestType.of(
                                filterPanelBinding.noteSlider.slider.getValue(),
                                filterPanelBinding.distanceSlider.slider.getValue(),
                                filterPanelBinding.durationSlider.slider.getValue(),
                                param3, param1,
                                filterPanelBinding.priceSlider.slider.getValue(),
                                filterPanelBinding.ratingSlider.slider.getValue(),
                                param2));
                        PlayerSettings.setVideoPreset(13);
                        downloadController.refreshPreset();
                        downloadController.notifyChanged();
                    }
                    // Runs whenever super resolution is above 0, whether or not the preset block
                    // above ran.
                    if (PlayerSettings.getVideoSuperResolution() > 0) {
                        playbackController.handler.getRenderer().updateVideoEffects();
                        playbackController.scheduleSuperResolution();
                    }
                }
                break;
            }
        }
    }

    /**
     * Puts the consumer in callback and takes kind last, matching the casts in kind 2 and the
     * default branch.
     */
    public AudioSliderListener(Object owner, Consumer consumer, SliderRowBinding binding, Object format, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = consumer;
        this.binding = binding;
        this.format = format;
    }
}
