// Stand-in for AndEngine: a node of the scene tree.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.util.IDisposable;

/**
 * Declares only some of the methods of AndEngine's IEntity, which also has others such as setX and
 * attachChild.
 */
public interface IEntity extends IUpdateHandler, ITouchArea, IDisposable {

    float getX();

    float getY();

    void setY(float pY);

    float getWidth();

    float getHeight();

    void setScale(float pScale);

    void setAlpha(float pAlpha);

    boolean isVisible();

    IEntity getParent();

    void setParent(IEntity pEntity);

    boolean hasParent();

    int getChildCount();

    IEntity getChildByIndex(int pIndex);

    boolean detachChild(IEntity pEntity);

    boolean detachSelf();

    float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY);
}
