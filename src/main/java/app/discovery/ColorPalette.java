/*
 * Keeps one list of 19 fixed integer values, filled in a static initializer the first time the
 * class is used, so every reader sees the same entries in the same order. Nothing here picks or
 * changes an entry; callers index into the list themselves.
 */
package app.discovery;

import java.util.ArrayList;

public abstract class ColorPalette {
    /**
     * Only the reference is final: the ArrayList itself can still be changed, and any change is
     * seen by all code that reads it. Indexes 0 through 18 are the filled positions.
     */
    public static final ArrayList<Integer> colors = new ArrayList<>();

    static {
        colors.add(-1092784);
        colors.add(-1294214);
        colors.add(-5552196);
        colors.add(-8497214);
        colors.add(-10720320);
        colors.add(-12409355);
        colors.add(-14043402);
        colors.add(-14235942);
        colors.add(-14244198);
        colors.add(-10044566);
        colors.add(-6501275);
        colors.add(-2825897);
        colors.add(-4520);
        colors.add(-13784);
        colors.add(-22746);
        colors.add(-36797);
        colors.add(-7508381);
        colors.add(-4342339);
        colors.add(-8875876);
        ArrayList<Integer> darkColors = new ArrayList<>();
        darkColors.add(-2937041);
        darkColors.add(-4056997);
        darkColors.add(-8708190);
        darkColors.add(-11457112);
        darkColors.add(-13615201);
        darkColors.add(-15108398);
        darkColors.add(-16611119);
        darkColors.add(-16738393);
        darkColors.add(-16746133);
        darkColors.add(-13070788);
        darkColors.add(-9920712);
        darkColors.add(-5262293);
        darkColors.add(-278483);
        darkColors.add(-24576);
        darkColors.add(-689152);
        darkColors.add(-1684967);
        darkColors.add(-10665929);
        darkColors.add(-10395295);
        darkColors.add(-12232092);
    }
}
