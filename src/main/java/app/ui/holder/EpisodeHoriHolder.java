/*
 * Fills one horizontal row from an Episode on each bind and passes taps to the listener given at
 * construction.
 */
package app.ui.holder;

import com.solreza.app.bean.Episode;

import app.lifecycle.EpisodeHolder;
import app.ui.adapter.EpisodeListener;
import app.ui.binding.DualTextBinding;

/** A horizontal episode row (adapter_episode_hori): the episode name, marked while it plays; a tap picks the episode. */
public final class EpisodeHoriHolder extends EpisodeHolder {
    public final DualTextBinding binding;
    public final EpisodeListener listener;

    public EpisodeHoriHolder(DualTextBinding binding, EpisodeListener listener) {
        super(binding.getRoot());
        this.binding = binding;
        this.listener = listener;
    }

    @Override
    public void bind(Episode episode) {
        binding.primaryText.setText(episode.getName());
        // Reset on every bind, so a reused row loses the mark of the episode it showed before.
        binding.primaryText.setSelected(episode.isSelected());
        // Captures the episode of this bind, so a reused row reports its current one.
        binding.primaryText.setOnClickListener(view -> listener.onEpisodeSelected(episode));
    }
}
