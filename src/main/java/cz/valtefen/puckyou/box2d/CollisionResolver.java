/*
 * Box2D contact listener that turns puck collisions into game rules and sounds. For each contact
 * it finds which body is a puck, then acts on the other body's Element type. Puck contacts may
 * hand over ownership, and wall hits play a sound. A ball touching a goal scores. A puck entering
 * its owner's zone starts blinking, and leaving it clears the owner. All changes go to the
 * GameWorld given to the constructor, from inside world.step.
 */
package cz.valtefen.puckyou.box2d;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

import cz.valtefen.puckyou.PuckYou;
import cz.valtefen.puckyou.Resources;

public class CollisionResolver implements ContactListener {

    private final GameWorld game;
    private final Resources resources;

    public CollisionResolver(GameWorld game) {
        this.game = game;
        this.resources = PuckYou.getInstance().resources;
    }

    @Override
    public void beginContact(Contact contact) {

        // Every body's user data is expected to be an Element, which each Element subclass sets in
        // createBody.
        Element a = (Element)contact.getFixtureA().getBody().getUserData();
        Element b = (Element)contact.getFixtureB().getBody().getUserData();

        Element element = null;
        PuckBody puck = null;

        // If both bodies are pucks, a becomes the puck and b the element; if neither is, element
        // stays null and the contact is ignored.
        if(a.getType()==Element.Type.Puck) {
            puck = (PuckBody)a;
            element = b;
        }
        else if(b.getType()==Element.Type.Puck) {
            puck = (PuckBody)b;
            element = a;
        }

        if(element != null) {
            switch(element.getType()) {
                case Puck:
                    recolorPuck(puck, (PuckBody)element);
                    break;
                case Wall:
                    resources.playSound(1);
                    break;
                case Goal:
                    goalPuck(puck, (GoalBody)element);
                    break;
                case Zone:
                    ZoneBody zone = (ZoneBody)element;
                    // Only blinking starts here; ownership is cleared when the puck leaves the
                    // zone, in endContact.
                    if(puck.owner == zone.owner && puck.changeOwner) {
                        puck.startBlinking();
                    }
                    break;
            }
        }
    }

    private void zonePuck(PuckBody puck, ZoneBody zone) {
        if(puck.owner == zone.owner && puck.changeOwner) {
            puck.owner = game.defaultPlayer;
            puck.stopBlinking();
            resources.playSound(2);
        }
    }

    private void goalPuck(PuckBody puck, GoalBody goal) {
        if(puck.owner == game.ballPlayer) {
            // The goal's owner is the defender, so the point goes to the other player: the ball in
            // player1's goal scores for player2.
            game.playerScored(goal.owner == game.player1 ? game.player2 : game.player1);
            game.markScoredThisRound();
            resources.playSound(3);
        }
    }

    /**
     * Ownership moves only from a fixed-owner puck of a playable player to a changeable puck.
     * Without allowRetake the changeable puck must still belong to defaultPlayer. Two changeable
     * pucks or two fixed ones never recolor.
     */
    private void recolorPuck(PuckBody a, PuckBody b) {

        boolean recolored = false;

        if(a.changeOwner && b.owner.playable && !b.changeOwner) {
            if(game.allowRetake) {
                a.owner = b.owner;
                recolored = true;
            } else {
                if(a.owner == game.defaultPlayer) {
                    a.owner = b.owner;
                    recolored = true;
                }
            }
        } else if(b.changeOwner && a.owner.playable && !a.changeOwner) {
            if(game.allowRetake) {
                b.owner = a.owner;
                recolored = true;
            } else {
                if(b.owner == game.defaultPlayer) {
                    b.owner = a.owner;
                    recolored = true;
                }
            }
        }

        // Sound 4 marks a handover, sound 0 a plain puck-on-puck bounce.
        if(recolored) {
            resources.playSound(4);
        } else {
            resources.playSound(0);
        }
    }
    
    @Override
    public void endContact(Contact contact) {
        Element a = (Element)contact.getFixtureA().getBody().getUserData();
        Element b = (Element)contact.getFixtureB().getBody().getUserData();

        Element element = null;
        PuckBody puck = null;

        if(a.getType()==Element.Type.Puck) {
            puck = (PuckBody)a;
            element = b;
        }
        else if(b.getType()==Element.Type.Puck) {
            puck = (PuckBody)b;
            element = a;
        }

        if(element != null) {
            switch(element.getType()) {
                case Zone:
                    // Leaving its owner's zone returns a changeable puck to defaultPlayer and
                    // stops its blinking.
                    zonePuck(puck, (ZoneBody) element);
                    break;
            }
        }
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {

    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

    }
}
