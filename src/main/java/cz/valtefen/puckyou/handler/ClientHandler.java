/*
 * Subclass of Handler with no members; keeps the inherited empty update.
 */
package cz.valtefen.puckyou.handler;

public class ClientHandler extends Handler {
}
