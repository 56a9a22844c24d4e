/*
 * Dynamic round puck whose owner decides how collisions treat it. During setup a force is stored
 * with setForceVector and released later by applyForce. update drives a blink toggle used while a
 * changeable puck sits in its owner's zone. reset restores the position and owner saved at
 * construction.
 */
package cz.valtefen.puckyou.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import cz.valtefen.puckyou.PuckYou;
import cz.valtefen.puckyou.game.Player;

public class PuckBody extends Element {

    /**
     * Caps force length: (400, 300) has length 500 and becomes (240, 180).
     */
    private final float FORCE_LIMIT = 300f;

    protected final Vector2 forceVector = new Vector2();

    private float blink = 1f;
    private boolean blinking = false, blinked = false;

    public Player owner = null;
    /**
     * False pins the owner; collisions and setPlayer reassign only pucks where this is true.
     */
    public boolean changeOwner = true;

    private final PuckInfo resetInfo;

    public PuckBody(Vector2 position, World world, Player player) {
        owner = player;
        createBody(world, position);
        PuckYou.logInfo("Created puck on: " + position);

        resetInfo = new PuckInfo(player, position);
    }

    public void update(float delta) {

        if(blinking) {
            // Counting down 3 per second, blinked toggles about every third of a second.
            blink -= delta * 3f;
            if(blink <= 0f) {
                blinked = !blinked;
                blink = 1f;
            }
        }
    }

    public void setForceVector(float x, float y) {
        forceVector.set(x, y).limit(FORCE_LIMIT);
    }

    public void applyForce() {
        // Passing true wakes a sleeping puck so it reacts.
        body.applyForceToCenter(forceVector, true);
        // Clearing makes each stored force apply only once.
        forceVector.set(Vector2.Zero);
    }

    public Vector2 getForceVector() {
        return forceVector;
    }

    public void setPlayer(Player player) {
        if(changeOwner) owner = player;
    }

    @Override
    public Type getType() {
        return Type.Puck;
    }

    private void createBody(World world, Vector2 position) {

        // Keeps a puck to a single body.
        if (body != null)
            return;

        CircleShape shape = new CircleShape();
        shape.setRadius(0.3f);

        FixtureDef fd = new FixtureDef();
        fd.shape = shape;
        fd.density = 1.5f;
        fd.friction = 0.0f;
        // No friction and full restitution keep bounces fast, while heavy linear damping slows the
        // puck until Box2D lets it sleep.
        fd.restitution = 1f;
        fd.isSensor = false;

        BodyDef bd = new BodyDef();
        bd.position.set(position);
        bd.type = BodyDef.BodyType.DynamicBody;
        bd.linearDamping = 0.999999f;

        body = world.createBody(bd);
        body.createFixture(fd).setUserData(this);
        body.setFixedRotation(true);

        // Body user data lets CollisionResolver reach this puck from a contact.
        body.setUserData(this);

        shape.dispose();
    }

    public void startBlinking() {
        blink = 1f;
        blinking = true;
        blinked = false;
    }

    public void stopBlinking() {
        blink = 1f;
        blinking = false;
        blinked = false;
    }

    public boolean isBlinked() {
        return blinked;
    }

    @Override
    public void reset() {
        owner = resetInfo.player;
        // Angle 0 with zero velocity, so the puck sits still at its start.
        body.setTransform(resetInfo.position,0);
        body.setLinearVelocity(Vector2.Zero);

        blink = 1f;
        blinking = false;
        blinked = false;
    }

    class PuckInfo {
        final Vector2 position = new Vector2();
        final Player player;

        public PuckInfo(Player player, Vector2 position) {
            this.player = player;
            this.position.set(position);
        }
    }
}
