package app.dialog;

/** Gives the label a slider shows for a value. */
public interface LabelProvider {
    String formatLabel(float value);
}
