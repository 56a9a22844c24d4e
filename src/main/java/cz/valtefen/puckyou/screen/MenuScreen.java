/*
 * Declares an empty class with no members and no superclass.
 */
package cz.valtefen.puckyou.screen;

public class MenuScreen {
}
