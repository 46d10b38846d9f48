/*
 * Mutable 3D point of float coordinates, with set, step and clamped-step operations per axis. The
 * two-coordinate constructor and set place the point at z 0.
 */
package uk.co.lanvatro.common.math;

public class FloatPoint {
	private float x = 0f;
	private float y = 0f;
	private float z = 0f;
	
	public FloatPoint(float x, float y, float z) {
		this.set(x, y, z);
	}
	
	public FloatPoint(float x, float y) {
		this.set(x, y);
	}
	
	public void  setX(float v)                     { this.x = v;                                      }
	public float getX()                            { return this.x;                                   }
	/**
	 * Unclamped step, so a negative delta moves x down. Float addition rounds, so a delta far
	 * smaller than x can leave x unchanged: 16777216f + 1f is still 16777216f.
	 */
	public void  increaseX(float delta)            { setX(getX()+delta);                              }
	public void  decreaseX(float delta)            { setX(getX()-delta);                              }
	/**
	 * x becomes min(max, x + delta): x 2, max 5 and delta 4 ends at 5, while delta 1 ends at 3.
	 */
	public void  increaseX(float max, float delta) { setX(Math.min(max, getX()+delta));               }
	/**
	 * x becomes max(min, x - delta), so x 2, min 0 and delta 4 ends at 0.
	 */
	public void  decreaseX(float min, float delta) { setX(Math.max(min, getX()-delta));               }
	
	public void  setY(float v)                     { this.y = v;                                      }
	public float getY()                            { return this.y;                                   }
	public void  increaseY(float delta)            { setY(getY()+delta);                              }
	public void  decreaseY(float delta)            { setY(getY()-delta);                              }
	public void  increaseY(float max, float delta) { setY(Math.min(max, getY()+delta));               }
	public void  decreaseY(float min, float delta) { setY(Math.max(min, getY()-delta));               }
	
	public void  setZ(float v)                     { this.z = v;                                      }
	public float getZ()                            { return this.z;                                   }
	public void  increaseZ(float delta)            { setZ(getZ()+delta);                              }
	public void  decreaseZ(float delta)            { setZ(getZ()-delta);                              }
	public void  increaseZ(float max, float delta) { setZ(Math.min(max, getZ()+delta));               }
	public void  decreaseZ(float min, float delta) { setZ(Math.max(min, getZ()-delta));               }
	
	public void  set(float x, float y, float z)    { setX(x); setY(y); setZ(z);                       }
	public void  set(float x, float y)             { set(x, y, 0f);                                   }
	/**
	 * Copies p's values, so later moves of p leave this point unchanged.
	 */
	public void  set(FloatPoint p)                 { set(p.getX(), p.getY(), p.getZ());               }
}
