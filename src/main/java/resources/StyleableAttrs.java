/*
 * Holds one static table of thirteen integer identifiers in a class with no instances.
 */
package resources;

public abstract class StyleableAttrs
{
  public static final int[] attrIds = { 16843071, 16843072, 2130968753, 2130968754, 2130968755, 2130968757, 2130968758, 2130968759, 2130968948, 2130968949, 2130968951, 2130968952, 2130968954 };
}
