/*
 * Screen subclass whose constructor only calls EmptyScreen's, adding nothing.
 */
package cz.valtefen.puckyou.screen;

public class ServerScreen extends EmptyScreen {



    public ServerScreen() {
        super();
    }

}
