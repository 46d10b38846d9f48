/*
 * Holds a mutable integer position on three axes, each with its own set, get, shift and
 * clamped-shift methods. Every write, including the constructor and set, goes through the per-axis
 * setters, so a change to one setter covers all writes to that axis. Plain shifts wrap on int
 * overflow.
 */
package uk.co.lanvatro.common.math;

/**
 * Integer counterpart of FloatPoint: a mutable 3D position. Sums wrap on int overflow.
 */
public class IntPoint {
	private int x = 0;
	private int y = 0;
	private int z = 0;
	
	public IntPoint(int x, int y, int z) {
		this.set(x, y, z);
	}
	
	public void setX(int v)                   { this.x = v;                                      }
	public int  getX()                        { return this.x;                                   }
	public void increaseX(int delta)          { setX(getX()+delta);                              }
	public void decreaseX(int delta)          { setX(getX()-delta);                              }
	/**
	 * The first argument is the bound and the second the step, and the sum is capped at the bound:
	 * x=8 with increaseX(10, 4) gives min(10, 12) = 10, while increaseX(10, 1) gives 9.
	 */
	public void increaseX(int max, int delta) { setX(Math.min(max, getX()+delta));               }
	/**
	 * Floor counterpart of the capped increase: x=3 with decreaseX(0, 5) gives max(0, -2) = 0.
	 */
	public void decreaseX(int min, int delta) { setX(Math.max(min, getX()-delta));               }
	
	public void setY(int v)                   { this.y = v;                                      }
	public int  getY()                        { return this.y;                                   }
	public void increaseY(int delta)          { setY(getY()+delta);                              }
	public void decreaseY(int delta)          { setY(getY()-delta);                              }
	public void increaseY(int max, int delta) { setY(Math.min(max, getY()+delta));               }
	public void decreaseY(int min, int delta) { setY(Math.max(min, getY()-delta));               }
	
	public void setZ(int v)                   { this.z = v;                                      }
	public int  getZ()                        { return this.z;                                   }
	public void increaseZ(int delta)          { setZ(getZ()+delta);                              }
	public void decreaseZ(int delta)          { setZ(getZ()-delta);                              }
	public void increaseZ(int max, int delta) { setZ(Math.min(max, getZ()+delta));               }
	public void decreaseZ(int min, int delta) { setZ(Math.max(min, getZ()-delta));               }
	
	public void set(int x, int y, int z)      { setX(x); setY(y); setZ(z);                       }
}
