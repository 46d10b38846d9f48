/*
 * Mutable width, height and length held as floats, with plain set, step and clamped-step
 * operations on each. No value is checked, so sizes can become negative through decrease or set.
 */
package uk.co.lanvatro.common.math;

public class FloatDimension {
	private    float width  = 0f;
	private    float height = 0f;
	private    float length = 0f;
	
	public FloatDimension(float width, float height, float length) {
		set(width, height, length);
	}
	
	/**
	 * Two-value form; set(width, height) stores 0 as the length.
	 */
	public FloatDimension(float width, float height) {
		set(width, height);
	}
	
	public void  setWidth(float width) { this.width = width; }
	public float getWidth()            { return this.width;  }
	
	public void increaseWidth(float delta)          { setWidth(getWidth()+delta);            }
	public void decreaseWidth(float delta)          { setWidth(getWidth()-delta);            }
	/**
	 * Caps the grown width at max: width 4, max 6 and dt 5 gives 6, and a width already above max
	 * is lowered to max.
	 */
	public void increaseWidth(float max, float dt)  { setWidth(Math.min(max, getWidth()+dt)); }
	/**
	 * Floors the shrunk width at min: width 4, min 0 and dt 5 gives 0 rather than -1.
	 */
	public void decreaseWidth(float min, float dt)  { setWidth(Math.max(min, getWidth()-dt)); }
	
	public void  setHeight(float height) { this.height = height; }
	public float getHeight()             { return this.height;   }
	
	public void increaseHeight(float delta)         { setHeight(getHeight()+delta);            }
	public void decreaseHeight(float delta)         { setHeight(getHeight()-delta);            }
	public void increaseHeight(float max, float dt) { setHeight(Math.min(max, getHeight()+dt)); }
	public void decreaseHeight(float min, float dt) { setHeight(Math.max(min, getHeight()-dt)); }
	
	public void  setLength(float length) { this.length = length; }
	public float getLength()             { return this.length;   }
	
	public void increaseLength(float delta)         { setLength(getLength()+delta);            }
	public void decreaseLength(float delta)         { setLength(getLength()-delta);            }
	public void increaseLength(float max, float dt) { setLength(Math.min(max, getLength()+dt)); }
	public void decreaseLength(float min, float dt) { setLength(Math.max(min, getLength()-dt)); }
	
	public void set(float width, float height, float length) {
		setWidth(width);
		setHeight(height);
		setLength(length);
	}
	
	public void set(float width, float height) { set(width, height, 0f);     }
	/**
	 * Copies the three floats from size, so the two objects stay independent afterwards.
	 */
	public void set(FloatDimension size)     { set(size.getWidth(),
	                                              size.getHeight(),
	                                              size.getLength()); }
}
