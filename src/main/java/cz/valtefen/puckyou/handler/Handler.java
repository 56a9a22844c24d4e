/*
 * Abstract base whose update(delta) hook does nothing unless a subclass overrides it.
 */
package cz.valtefen.puckyou.handler;

public abstract class Handler {
    public void update(float delta) {

    }
}
