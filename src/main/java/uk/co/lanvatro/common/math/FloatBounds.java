/*
 * Axis-aligned 3D box in float coordinates, built from a FloatPoint location and a FloatDimension
 * extent. Every coordinate and size accessor delegates to one of these two objects, and the
 * four-value forms fill z and length with 0. The contains tests treat the box as closed, so points
 * on any face count as inside, and they compare against location plus size computed in float.
 */
package uk.co.lanvatro.common.math;

public class FloatBounds {
	/**
	 * Both fields are set by each constructor and reassigned by no method, so the objects returned
	 * by getLocation and getSize stay tied to this box.
	 */
	private FloatPoint     location = null;
	private FloatDimension size     = null;
	
	public FloatBounds(float x, float y, float z, float w, float h, float l) {
		location = new FloatPoint(x, y, z);
		size     = new FloatDimension(w, h, l);
	}
	
	/**
	 * A flat box at z 0 with length 0; a 3D point passes its depth test only when its z is exactly
	 * 0.
	 */
	public FloatBounds(float x, float y, float w, float h) {
		this(x, y, 0f, w, h, 0f);
	}
	
	public void  setX(float v)                       { location.setX(v);                             }
	public float getX()                              { return location.getX();                       }
	public void  increaseX(float delta)              { location.increaseX(delta);                    }
	public void  decreaseX(float delta)              { location.decreaseX(delta);                    }
	/**
	 * x becomes min(max, x + delta). With x 8, max 10 and delta 5 it ends at 10, not 13, and an x
	 * already above max is pulled down to max.
	 */
	public void  increaseX(float max, float delta)   { location.increaseX(max, delta);               }
	/**
	 * x becomes max(min, x - delta), so x 3, min 0 and delta 5 gives 0.
	 */
	public void  decreaseX(float min, float delta)   { location.decreaseX(min, delta);               }
	
	public void  setY(float v)                       { location.setY(v);                             }
	public float getY()                              { return location.getY();                       }
	public void  increaseY(float delta)              { location.increaseY(delta);                    }
	public void  decreaseY(float delta)              { location.decreaseY(delta);                    }
	public void  increaseY(float max, float delta)   { location.increaseY(max, delta);               }
	public void  decreaseY(float min, float delta)   { location.decreaseY(min, delta);               }
	
	public void  setZ(float v)                       { location.setZ(v);                             }
	public float getZ()                              { return location.getZ();                       }
	public void  increaseZ(float delta)              { location.increaseZ(delta);                    }
	public void  decreaseZ(float delta)              { location.decreaseZ(delta);                    }
	public void  increaseZ(float max, float delta)   { location.increaseZ(max, delta);               }
	public void  decreaseZ(float min, float delta)   { location.decreaseZ(min, delta);               }
	
	public void  setWidth(float v)                   { size.setWidth(v);                             }
	public float getWidth()                          { return size.getWidth();                       }
	public void  increaseWidth(float delta)          { size.increaseWidth(delta);                    }
	public void  decreaseWidth(float delta)          { size.decreaseWidth(delta);                    }
	public void  increaseWidth(float max, float dt)  { size.increaseWidth(max, dt);                  }
	public void  decreaseWidth(float min, float dt)  { size.decreaseWidth(min, dt);                  }
	
	public void  setHeight(float v)                  { size.setHeight(v);                            }
	public float getHeight()                         { return size.getHeight();                      }
	public void  increaseHeight(float delta)         { size.increaseHeight(delta);                   }
	public void  decreaseHeight(float delta)         { size.decreaseHeight(delta);                   }
	public void  increaseHeight(float max, float dt) { size.increaseHeight(max, dt);                 }
	public void  decreaseHeight(float min, float dt) { size.decreaseHeight(min, dt);                 }
	
	public void  setLength(float v)                  { size.setLength(v);                            }
	public float getLength()                         { return size.getLength();                      }
	public void  increaseLength(float delta)         { size.increaseLength(delta);                   }
	public void  decreaseLength(float delta)         { size.decreaseLength(delta);                   }
	public void  increaseLength(float max, float dt) { size.increaseLength(max, dt);                 }
	public void  decreaseLength(float min, float dt) { size.decreaseLength(min, dt);                 }
	
	public void              setSize(float w, float h, float l) { size.set(w, h, l);         }
	public void              setSize(float w, float h)          { setSize(w, h, 0f);        }
	/**
	 * The parameter shadows the size field, so its values are copied into the existing dimension
	 * object; later changes to the argument do not reach this box.
	 */
	public void              setSize(FloatDimension size)     { setSize(size.getWidth(),
                                                                    size.getHeight(),
                                                                    size.getLength());       }
	/**
	 * Returns the live dimension object, not a copy, so changes made through it resize this box.
	 */
	public FloatDimension      getSize()                       { return this.size;             }
	
	public void              setLocation(float x, float y, float z) { location.set(x, y, z);  }
	public void              setLocation(float x, float y)          { setLocation(x, y, 0f); }
	public void              setLocation(FloatPoint location)     { setLocation(location.getX(),
	                                                                       location.getY(),
	                                                                       location.getZ());   }
	public FloatPoint          getLocation()                     { return this.location;         }
	
	/**
	 * Closed on all three axes: with x 0 and width 10, both x 0 and x 10 are inside and 10.5 is
	 * not. A negative size leaves no point inside on that axis.
	 */
	public boolean contains(float x, float y, float z) {
		return (x >= getX()) && (y >= getY()) && (z >= getZ()) &&
		       (x <= (getX()+getWidth())) && (y <= (getY()+getHeight())) && (z <= (getZ()+getLength()));
	}
	
	/**
	 * Uses this box's own z, so the depth test passes whenever length is not negative.
	 */
	public boolean contains(float x, float y) { return contains(x, y, getZ());             }
	public boolean contains(FloatPoint p)     { return contains(p.getX(), p.getY(), p.getZ()); }
	
	/**
	 * Checks only two opposite corners, (x,y,z) and (x+w,y+h,z+l). With non-negative sizes every
	 * other point of the box lies between them, so both inside means the whole box is inside.
	 */
	public boolean contains(float x, float y, float z, float w, float h, float l) {
		return contains(x, y, z) && contains(x + w, y + h, z + l);
	}
	
	public boolean contains(float x, float y, float w, float h) {
		// Borrows this box's z and length, so the depth comparison covers its own range and passes
		// whenever length is not negative.
		return contains(x, y, getZ(), w, h, getLength());
	}
	
	/**
	 * True when b lies inside this box, touching faces included, so a box contains itself.
	 */
	public boolean contains(FloatBounds b) {
		return contains(b.getX(),      b.getY(),      b.getZ(),
		                b.getWidth(),  b.getHeight(), b.getLength());
	}
}
