/*
 * Mutable int width, height and length with set, step and clamped-step operations. Values are
 * never range-checked, so a size can go negative.
 */
package uk.co.lanvatro.common.math;

public class IntDimension {
	private    int width  = 0;
	private    int height = 0;
	private    int length = 0;
	
	public IntDimension(int width, int height, int length) {
		set(width, height, length);
	}
	
	/**
	 * Length is left at 0 by set(width, height).
	 */
	public IntDimension(int width, int height) {
		set(width, height);
	}
	
	public void setWidth(int width)   { this.width = width;                                          }
	public int  getWidth()            { return this.width;                                           }
	
	/**
	 * Plain int addition, which wraps: width Integer.MAX_VALUE plus 1 becomes Integer.MIN_VALUE.
	 */
	public void increaseWidth(int delta)         { setWidth(getWidth()+delta);            }
	public void decreaseWidth(int delta)         { setWidth(getWidth()-delta);            }
	/**
	 * Caps at max after adding: width 5, max 8 and dt 10 gives 8. Because the sum is formed first,
	 * a wrapped sum is negative and passes the cap unchanged.
	 */
	public void increaseWidth(int max, int dt)   { setWidth(Math.min(max, getWidth()+dt)); }
	/**
	 * Floors at min after subtracting, so width 5, min 2 and dt 10 gives 2.
	 */
	public void decreaseWidth(int min, int dt)   { setWidth(Math.max(min, getWidth()-dt)); }
	
	public void setHeight(int height) { this.height = height;                                  }
	public int  getHeight()           { return this.height;                                    }
	
	public void increaseHeight(int delta)        { setHeight(getHeight()+delta);            }
	public void decreaseHeight(int delta)        { setHeight(getHeight()-delta);            }
	public void increaseHeight(int max, int dt)  { setHeight(Math.min(max, getHeight()+dt)); }
	public void decreaseHeight(int min, int dt)  { setHeight(Math.max(min, getHeight()-dt)); }
	
	public void setLength(int length) { this.length = length;                                   }
	public int  getLength()           { return this.length;                                     }
	
	public void increaseLength(int delta)        { setLength(getLength()+delta);            }
	public void decreaseLength(int delta)        { setLength(getLength()-delta);            }
	public void increaseLength(int max, int dt)  { setLength(Math.min(max, getLength()+dt)); }
	public void decreaseLength(int min, int dt)  { setLength(Math.max(min, getLength()-dt)); }
	
	/**
	 * Each value goes through its public setter, so a subclass overriding a setter also sees
	 * values passed here and through the constructors.
	 */
	public void set(int width, int height, int length) {
		setWidth(width);
		setHeight(height);
		setLength(length);
	}
	
	public void set(int width, int height) { set(width, height, 0);                         }
	/**
	 * Copies the three ints, so the argument and this object stay independent.
	 */
	public void set(IntDimension size)       { set(size.getWidth(),
	                                               size.getHeight(),
	                                               size.getLength()); }
}
