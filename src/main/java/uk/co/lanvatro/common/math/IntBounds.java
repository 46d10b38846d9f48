/*
 * Axis-aligned 3D box in int coordinates, made of an IntPoint location and an IntDimension size
 * that every accessor delegates to. The four-value forms fix z and length at 0. The contains tests
 * are closed on every face and add location and size in int arithmetic, so large values can wrap
 * around.
 */
package uk.co.lanvatro.common.math;

public class IntBounds {
	/**
	 * Created in the constructors and never reassigned, so getLocation and getSize hand out these
	 * same objects.
	 */
	private IntPoint     location = null;
	private IntDimension size     = null;
	
	public IntBounds(int x, int y, int z, int w, int h, int l) {
		location = new IntPoint(x, y, z);
		size     = new IntDimension(w, h, l);
	}
	
	/**
	 * Flat box with z and length 0; a 3D point is inside only if its z is 0.
	 */
	public IntBounds(int x, int y, int w, int h) {
		this(x, y, 0, w, h, 0);
	}
	
	public void setX(int v)                     { location.setX(v);                             }
	public int  getX()                          { return location.getX();                       }
	public void increaseX(int delta)            { location.increaseX(delta);                    }
	public void decreaseX(int delta)            { location.decreaseX(delta);                    }
	public void increaseX(int max, int delta)   { location.increaseX(max, delta);               }
	public void decreaseX(int min, int delta)   { location.decreaseX(min, delta);               }
	
	public void setY(int v)                     { location.setY(v);                             }
	public int  getY()                          { return location.getY();                       }
	public void increaseY(int delta)            { location.increaseY(delta);                    }
	public void decreaseY(int delta)            { location.decreaseY(delta);                    }
	public void increaseY(int max, int delta)   { location.increaseY(max, delta);               }
	public void decreaseY(int min, int delta)   { location.decreaseY(min, delta);               }
	
	public void setZ(int v)                     { location.setZ(v);                             }
	public int  getZ()                          { return location.getZ();                       }
	public void increaseZ(int delta)            { location.increaseZ(delta);                    }
	public void decreaseZ(int delta)            { location.decreaseZ(delta);                    }
	public void increaseZ(int max, int delta)   { location.increaseZ(max, delta);               }
	public void decreaseZ(int min, int delta)   { location.decreaseZ(min, delta);               }
	
	public void setWidth(int v)                 { size.setWidth(v);                             }
	public int  getWidth()                      { return size.getWidth();                       }
	public void increaseWidth(int delta)        { size.increaseWidth(delta);                    }
	public void decreaseWidth(int delta)        { size.decreaseWidth(delta);                    }
	/**
	 * Delegates to IntDimension, where width becomes min(max, width + dt): width 7, max 9 and dt 4
	 * gives 9. The sum is formed before the cap, so it can wrap past Integer.MAX_VALUE first.
	 */
	public void increaseWidth(int max, int dt)  { size.increaseWidth(max, dt);                  }
	/**
	 * width becomes max(min, width - dt), so width 3, min 0 and dt 5 gives 0.
	 */
	public void decreaseWidth(int min, int dt)  { size.decreaseWidth(min, dt);                  }
	
	public void setHeight(int v)                { size.setHeight(v);                            }
	public int  getHeight()                     { return size.getHeight();                      }
	public void increaseHeight(int delta)       { size.increaseHeight(delta);                   }
	public void decreaseHeight(int delta)       { size.decreaseHeight(delta);                   }
	public void increaseHeight(int max, int dt) { size.increaseHeight(max, dt);                 }
	public void decreaseHeight(int min, int dt) { size.decreaseHeight(min, dt);                 }
	
	public void setLength(int v)                { size.setLength(v);                            }
	public int  getLength()                     { return size.getLength();                      }
	public void increaseLength(int delta)       { size.increaseLength(delta);                   }
	public void decreaseLength(int delta)       { size.decreaseLength(delta);                   }
	public void increaseLength(int max, int dt) { size.increaseLength(max, dt);                 }
	public void decreaseLength(int min, int dt) { size.decreaseLength(min, dt);                 }
	
	public void            setSize(int w, int h, int l)     { size.set(w, h, l);         }
	public void            setSize(int w, int h)            { setSize(w, h, 0);          }
	/**
	 * The parameter hides the size field; its three values are copied into the existing
	 * IntDimension.
	 */
	public void            setSize(IntDimension size)       { setSize(size.getWidth(),
                                                                        size.getHeight(),
                                                                        size.getLength());       }
	/**
	 * The live object, so changing it resizes this box.
	 */
	public IntDimension      getSize()                       { return this.size;             }
	
	public void            setLocation(int x, int y, int z) { location.set(x, y, z);  }
	public void            setLocation(int x, int y)        { setLocation(x, y, 0); }
	/**
	 * Copies the coordinates of the given point; the point itself is not stored.
	 */
	public void            setLocation(IntPoint location)       { setLocation(location.getX(),
	                                                                         location.getY(),
	                                                                         location.getZ());   }
	/**
	 * The live location object, so moving it moves the box.
	 */
	public IntPoint          getLocation()                     { return this.location;         }
	
	/**
	 * Inclusive at both ends: x 0 and width 10 accepts 0 through 10. If x + width passes
	 * Integer.MAX_VALUE the sum wraps negative and nothing on that axis is inside; x 2147483640
	 * with width 10 is one such case.
	 */
	public boolean contains(int x, int y, int z) {
		return (x >= getX()) && (y >= getY()) && (z >= getZ()) &&
		       (x <= (getX()+getWidth())) && (y <= (getY()+getHeight())) && (z <= (getZ()+getLength()));
	}
	
	/**
	 * Substitutes this box's z, so the depth test holds whenever length is not negative.
	 */
	public boolean contains(int x, int y) { return contains(x, y, getZ());             }
	public boolean contains(IntPoint p)       { return contains(p.getX(), p.getY(), p.getZ()); }
	
	/**
	 * Tests the two opposite corners, which covers the whole inner box when sizes are not
	 * negative. x + w is also int arithmetic and can wrap.
	 */
	public boolean contains(int x, int y, int z, int w, int h, int l) {
		return contains(x, y, z) && contains(x + w, y + h, z + l);
	}
	
	public boolean contains(int x, int y, int w, int h) {
		// Uses this box's own z and length, so only x, y, w and h decide the result when length is
		// not negative.
		return contains(x, y, getZ(), w, h, getLength());
	}
	
	/**
	 * Inside-or-equal test for another box, so equal boxes contain each other.
	 */
	public boolean contains(IntBounds b) {
		return contains(b.getX(),      b.getY(),      b.getZ(),
		                b.getWidth(),  b.getHeight(), b.getLength());
	}
}
