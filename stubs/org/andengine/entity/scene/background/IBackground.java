// Stand-in for AndEngine: what a scene shows behind its entities (nothing is drawn here).
package org.andengine.entity.scene.background;

public interface IBackground {
}
