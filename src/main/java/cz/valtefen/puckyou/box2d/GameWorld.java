/*
 * Holds the Box2D world, arena bodies, pucks and players, and runs a round-based state machine
 * from update. Setup counts down roundTime while players aim. Then each puck's stored force is
 * applied, and Running steps physics until every puck sleeps. A goal leads to RoundEnd and a
 * reset, and otherwise setup starts again. RoundEnd and Notice wait until continueGame sets
 * loopStatus to Continue, which update consumes once. In alternating mode lastPlayer tracks turns,
 * and SetupP1 and SetupP2 limit which pucks may be aimed.
 */
package cz.valtefen.puckyou.box2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import cz.valtefen.puckyou.PuckYou;
import cz.valtefen.puckyou.Resources;
import cz.valtefen.puckyou.game.Player;

public class GameWorld {

    public enum GameStatus {
        Running,
        Setup,
        RoundEnd,
        SetupP1, // hand player setup
        SetupP2,
        Notice,
    }

    private enum LoopStatus {
        Continue,
        Wait,
        AltPlayer
    }

    public static final float METERS_TO_PIXELS = 100f;
    public boolean playersAlternate = false;

    public long maxScore = 8;
    private float roundTime = 5f;
    /**
     * Seconds left in the current setup phase; refilled to roundTime each time it reaches zero.
     */
    public float currentTime = roundTime;

    public boolean allowRetake = false;
    /**
     * Set to Continue by continueGame and back to Wait by update as soon as it acts, so one call
     * advances exactly one step.
     */
    private LoopStatus loopStatus = LoopStatus.Wait;

    private String gameMessage = "Ready?";
    private Player lastPlayer = null;

    public GameStatus gameStatus = GameStatus.RoundEnd;
    public Array<PuckBody> pucks = new Array<>();
    public Array<Element> elements = new Array<>();
    /**
     * Zero gravity for a top-down table; true lets resting bodies sleep, which Running uses to
     * detect the end of a shot.
     */
    public World world = new World(Vector2.Zero, true);

    public final Player player1;
    public final Player player2;

    /**
     * Non-playable owners: defaultPlayer marks neutral pucks, ballPlayer marks the ball that can
     * score.
     */
    public final Player defaultPlayer;
    public final Player ballPlayer;

    private boolean scoredThisRound = false;

    public GameWorld() {
        Resources r = PuckYou.getInstance().resources;
        this.player1 = new Player(Color.FIREBRICK,"Player 1", r.createSprite("puck"));
        this.player2 = new Player(Color.GOLDENROD,"Player 2", r.createSprite("puck"));
        this.defaultPlayer = new Player(Color.LIGHT_GRAY, "Default", r.createSprite("puck2"));
        defaultPlayer.playable = false;

        this.ballPlayer = new Player(Color.ROYAL, "Ball", r.createSprite("ball"));
        ballPlayer.playable = false;

        createArena();
        world.setContactListener(new CollisionResolver(this));

        if(playersAlternate) lastPlayer = player2;
    }

    /**
     * With alternation this flips lastPlayer: after player1 comes SetupP2, otherwise SetupP1.
     */
    private void setupPhase() {
        if(playersAlternate) {
            if(lastPlayer == player1) {
                gameStatus = GameStatus.SetupP2;
                lastPlayer = player2;
            } else {
                gameStatus = GameStatus.SetupP1;
                lastPlayer = player1;
            }
        } else {
            gameStatus = GameStatus.Setup;
        }
    }

    private void noticePlayer() {
        // Names the player other than lastPlayer, who aims next: with lastPlayer null or player2
        // it names player1, matching setupPhase choosing SetupP1.
        gameMessage = (lastPlayer == player1 ? player2.name : player1.name) + " is pucking!";
        gameStatus = GameStatus.Notice;
    }

    public void update(float delta) {
        // Blink timers advance every frame whatever the state.
        for (PuckBody p : pucks) p.update(delta);

        switch (gameStatus) {
            case Setup:
            case SetupP1:
            case SetupP2:
                // With roundTime 5 and a delta of 1/60, the countdown lasts 300 updates.
                currentTime -= delta;
                if (currentTime <= 0f) {
                    currentTime = roundTime;

                    // Player1's turn ends in a Notice instead of firing, so player2 aims next and
                    // both stored forces are released together after SetupP2.
                    if (gameStatus == GameStatus.SetupP1) {
                        noticePlayer();
                        return;
                    }
                    gameStatus = GameStatus.Running;
                    // applyForce clears each stored vector, so a puck nobody aimed gets a zero
                    // force.
                    for (PuckBody p : pucks) p.applyForce();

                }
                break;
            case Running:
                // A fixed 1/60 s step regardless of delta, with 8 velocity and 2 position
                // iterations.
                world.step(1 / 60f, 8, 2);
                boolean stop = true;

                for (PuckBody p : pucks)
                    if (p.body.isAwake()) stop = false;

                if (stop) {
                    // A goal during this shot ends the round instead of starting another setup.
                    if (scoredThisRound) {
                        gameMessage = "PUCKED!";
                        gameStatus = GameStatus.RoundEnd;
                        return;
                    }

                    if(playersAlternate) {
                        noticePlayer();
                    } else {
                        setupPhase();
                    }
                }
                break;
            case RoundEnd:
                // After a goal this resets every puck and stays in RoundEnd with a new message, so
                // a second continueGame is needed to reach setup.
                if (loopStatus == LoopStatus.Continue) {

                    loopStatus = LoopStatus.Wait;
                    if (scoredThisRound) {
                        scoredThisRound = false;
                        for(PuckBody p : pucks) {
                            // clearForces zeroes forces accumulated on all bodies, so reset pucks
                            // carry no leftover push.
                            world.clearForces();
                            p.reset();
                            world.clearForces();
                        }
                        gameMessage = "Next round!";
                        return;
                    }

                    if(playersAlternate) {
                        noticePlayer();
                    } else {
                        setupPhase();
                    }
                }
                break;
            case Notice:
                if (loopStatus == LoopStatus.Continue) {

                    loopStatus = LoopStatus.Wait;

                    setupPhase();
                }
        }
    }
    
    public void continueGame() {
        loopStatus = LoopStatus.Continue;
    }
    
    /**
     * Fraction of setup time left, from 1 at the start toward 0: 2.5 s left of 5 gives 0.5.
     */
    public float getGameProgress() {
        return currentTime / roundTime;
    }

    public boolean isInSetup() {
        return gameStatus == GameStatus.Setup
                    || gameStatus == GameStatus.SetupP1
                    || gameStatus == GameStatus.SetupP2;
    }

    /**
     * RoundEnd counts here because, like Notice, it waits for continueGame.
     */
    public boolean isNoticing() {
        return gameStatus == GameStatus.Notice
        || gameStatus == GameStatus.RoundEnd;
    }

    /**
     * Layout in meters. Zone, goal and wall bodies are centred at (x, y - h), so y sits one full
     * height above the centre.
     */
    private void createArena() {

        elements.add(new ZoneBody(world,4.4f,10.8f,0.6f,7.2f, player1));
        elements.add(new ZoneBody(world,8.4f,10.8f,0.6f,7.2f, player2));

        createWalls();

        // goals
        elements.add(new GoalBody(world, 0.55f,5.8f,0.9f,2.4f, player1));
        elements.add(new GoalBody(world,12.25f,5.8f,0.9f,2.4f, player2));

        // sticks
        elements.add(new WallBody(world,0.6f,4.7f, 1f, 0.1f));
        // After the height shift these short walls are centred at y 4.6 and 2.2, the edges of the
        // goal that spans 2.2 to 4.6.
        elements.add(new WallBody(world,0.6f,2.3000002f, 1f, 0.1f));
        elements.add(new WallBody(world,12.2f,4.7f, 1f, 0.1f));
        elements.add(new WallBody(world,12.2f,2.3000002f, 1f, 0.1f));

        createPlayers();
    }

    /**
     * Five pucks: one fixed-owner puck per player, the fixed ball, and two changeable neutral
     * pucks 1.2 above and below the ball. Reusing p works because PuckBody copies the position
     * into its body and reset info.
     */
    private void createPlayers() {

        Vector2 p = new Vector2();

        PuckBody puckBody = new PuckBody(p.set(2,3.6f), world, player1);
        puckBody.changeOwner = false;
        pucks.add(puckBody);

        puckBody = new PuckBody(p.set(11,3.6f), world, player2);
        puckBody.changeOwner = false;
        pucks.add(puckBody);

        puckBody = new PuckBody(p.set(6.4f,3.6f), world, ballPlayer);
        puckBody.changeOwner = false;
        pucks.add(puckBody);

        puckBody = new PuckBody(p.set(6.4f,4.8f), world, defaultPlayer);
        pucks.add(puckBody);

        puckBody = new PuckBody(p.set(6.4f,3.6f - 1.2f), world, defaultPlayer);
        pucks.add(puckBody);

    }

    private void createWalls() {

        elements.add(new WallBody(world,6.4f,0.15f,12.8f,0.1f));
        elements.add(new WallBody(world,6.4f,7.25f,12.8f,0.1f));
        // Side walls have their centre at y 4 after the shift, so they span 0 to 8.
        elements.add(new WallBody(world,0.05f, 12f,0.1f,8f));
        elements.add(new WallBody(world,12.75f, 12f,0.1f,8f));

    }

    /**
     * Creates a static circular sensor of radius dist at (x, y); the fixture's user data is this
     * GameWorld, not an Element.
     */
    public Body createLight(World world, float x, float y, float dist) {

        CircleShape shape = new CircleShape();
        shape.setRadius(dist);

        FixtureDef fd = new FixtureDef();
        fd.shape = shape;
        fd.isSensor = true;

        BodyDef bd = new BodyDef();
        bd.position.set(x, y);
        bd.type = BodyDef.BodyType.StaticBody;

        Body body = world.createBody(bd);
        body.createFixture(fd).setUserData(this);
        // The shape can be disposed once the fixture exists, since Box2D copies it into the
        // fixture.
        shape.dispose();

        return body;
    }

    public void resetGame() {

    }

    public void playerScored(Player scorer) {
        scorer.incScore();
    }

    public void markScoredThisRound() {
        scoredThisRound = true;
    }

    /**
     * In Setup any puck with a playable owner may be aimed, in SetupP1 or SetupP2 only that
     * player's pucks, and in other states none.
     */
    public boolean isPuckPlayable(PuckBody p) {
        switch(gameStatus) {
            case Setup:
                return p.owner.playable;
            case SetupP1:
                return (p.owner == player1) && p.owner.playable;
            case SetupP2:
                return (p.owner == player2) && p.owner.playable;
            default: return false;
        }
    }

    public String getGameMessage() {
        return gameMessage;
    }

    /**
     * Stays null unless players alternate; then it is the player whose setup phase started last.
     */
    public Player getLocalPlayer() {
        return lastPlayer;
    }

    public boolean isPlayersAlternate() {
        return playersAlternate;
    }

    /**
     * Also refills the countdown, so the new time applies to the current phase.
     */
    public void setRoundTime(float roundTime) {
        this.roundTime = roundTime;
        currentTime = roundTime;
    }
}
