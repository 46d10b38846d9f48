package uk.co.lanvatro.common.math;

/**
 * Every method here is static and keeps no state between calls.
 */
public class MathUtil {

   /**
    * @param sourceWidth   width
    * @param sourceHeight  height
    * @param boundsWidth   max bounds width
    * @param boundsHeight  max bounds height
    * @return ratio of the bounds to the source, along the source's larger side
    */
   public static float calculateRatio(int sourceWidth, int sourceHeight, int boundsWidth, int boundsHeight) {

      // Make an assumption that the array will ever only be 2 indexes in size
      float[] comp = null;

      // Calculate the ratio
      if (sourceWidth < sourceHeight) {
         // Portrait sources compare heights. E.g. a 100x200 source into 300x400 bounds gives 400 /
         // 200 = 2.0.
         comp = new float[] {sourceHeight, boundsHeight};
      } else {
         // Square or landscape sources compare widths. A zero source side gives Infinity or NaN in
         // float rather than throwing.
         comp = new float[] {sourceWidth, boundsWidth};
      }

      // Return ratio
      return comp[1] / comp[0];
   }

   /**
    * Get a percentage of a value.
    * @param value   the value to get percentage of
    * @param percent the percentage to get of the value
    * @return A percentage of the value.
    */
   public static float percentageOf(float value, float percent) {
      // Float division keeps fractions: percentageOf(200, 15) is 2 * 15 = 30.
      return (value / 100) * percent;
   }

   /**
    * Clamp an integer
    * @param in    value
    * @param min   minimum
    * @param max   maximum
    * @return Clamped value
    */
   public static int math_clampi(int in, int min, int max) {
      // If min exceeds max the result is always max, because min is applied first.
      return Math.min(max, Math.max(min, in));
   }

   /**
    * Check if point {@code px}, {@code py} is within the given area.
    * @param px           point - x
    * @param py           point - y
    * @param x            x of square
    * @param y            y of square
    * @param width        width of square
    * @param height       height of square
    * @return true if within
    */
   public static boolean math_isWithin(int px, int py, int x, int y, int width, int height) {
      // All four edges are inclusive, so a point at x + width or y + height still counts as
      // within.
      return x <= px && y <= py && px <= x + width && py <= y + height;
   }

   /**
    * <p>Determine if an integer is a power of 2.</p>
    * 
    * @param x
    * the integer to check
    * @return true if it is a power of 2, false if not
    */
   public static boolean isPowerOfTwo(int x) {

      // Integer.MIN_VALUE has a single bit set and would pass the bit test, so negatives and zero
      // are rejected here.
      if (x <= 0) {
         return false;
      }

      // A power of two has exactly one bit set
      return (x & (x - 1)) == 0;
   }
}
