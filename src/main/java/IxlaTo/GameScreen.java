/*
 * Runs a side-scrolling game on a MIDP Canvas. The constructor loads and scales its images to the
 * screen size, and startGame resets the round and, on its first call, starts a repeating Timer
 * task. Each paint both draws a frame and advances the game state. It walks LevelData.map column
 * by column in two passes, placing tiles, enemies and coins at scrolled positions, testing
 * collisions against the player and bullet and shrinking a health bar, then moves the player, runs
 * hide-and-respawn timers and handles the end of the round. Key and pointer handlers mostly set
 * flags such as rising, firing, adPending, waitingForTap and menuIndex, which paint reads on its
 * next call; many of these flags are static and so shared by every GameScreen instance.
 */
package IxlaTo;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.LevelData;
import unnamed.SceneRenderer;

public final class GameScreen extends Canvas {

    /**
     * Tile codes read as [row][column]; paint acts on codes 3 to 10 and ignores any other value.
     * It is set from LevelData.map in startGame and again each time the scroll wraps.
     */
    private int[][] levelMap;
    /**
     * Width in pixels of the filled health bar, which doubles as the player's health. Collisions
     * subtract from it and paint ends the round once it reaches zero or below.
     */
    private int healthWidth;
    /**
     * Full bar width drawn as the outline; startGame sets it to the same value as the starting
     * healthWidth.
     */
    private int maxHealthWidth;
    /**
     * One sixth of the starting bar width, used as the spacing of the divider lines: at 240 px
     * wide the bar is 160 px and a segment 26 px.
     */
    private int healthSegment;
    private int idleCounter;
    private int bulletX;
    private int bulletY;
    private int frameCounter;
    /**
     * zombie2Hit, zombie1Hit and plantHit are set when the bullet overlaps that sprite, batHit
     * when the player overlaps the bat; each starts a 60-paint timer in paint that hides the
     * sprite and then clears the flag.
     */
    private boolean zombie2Hit;
    private boolean zombie1Hit;
    private boolean batHit;
    private boolean plantHit;
    /**
     * Row and column cursors of the map walk in paint, kept as fields; resetScroll and the wrap
     * branch in paint set both back to 0.
     */
    private int tileRow;
    private int tileColumn;
    /**
     * Counts updateReadyTimer calls while waitingForTap is set; at 10 the round starts running.
     */
    private int tapTimer;
    /**
     * Paints since goldSpriteB was collected; at 25 that coin shows again.
     */
    private int goldTimerA;
    /**
     * zombie1AttackTimer and zombie2AttackTimer count paints while the matching attacking flag is
     * set; at 50 that zombie is shown again.
     */
    private int zombie1AttackTimer;
    private int zombie2AttackTimer;
    private int zombie3AttackTimer;
    private Image bgLayerTwo;
    private Image whiteSpriteImage;
    /**
     * hitCounter and gameOverCounter time the end screens: 20 paints with the result image, then
     * 20 more before gameOverShown is set. The lose and the win branch advance the same two
     * counters.
     */
    private static int hitCounter;
    private static int gameOverCounter;
    /**
     * Number of paints in which shakeActive has pushed the player down; reaching 5 ends the round.
     */
    private static int shakeCounter;
    /**
     * Paints since the plant touched the player; at 50 the plant shows again.
     */
    private static int plantPlayerTimer;
    private boolean showScore;
    /**
     * True from startGame until a tap or a select key dismisses it; while true every paint shows
     * the help image and holds the game stopped.
     */
    private boolean showHelp;
    private boolean showWin;
    private boolean zombie3Hit;
    private boolean bossHit;
    /**
     * Screen x of the column being placed; each pass starts it at scrollOffset and adds one tile
     * width per column.
     */
    private int scrollX;
    private int tileY;
    private OverlayScreen helperScreen;
    /**
     * Set by pressing key 4, 'f' or the left half of the screen and cleared on release; paint
     * moves playerY up while it is set and down otherwise.
     */
    private boolean rising;
    /**
     * Set by key 6 or a tap on the right half, and cleared by updateBullet once the bullet passes
     * the right edge.
     */
    public boolean firing;
    private Image winImage;
    /**
     * Screen x of map column 0. It only moves left, to negative values, and goes back to 0 once
     * the whole map has scrolled past.
     */
    private int scrollOffset;
    /**
     * Hide timers after a hit: each counts paints while its flag is set and, at 60 (25 for
     * goldTimer), shows the sprite again and clears the flag.
     */
    private int plantHitTimer;
    private int zombie2Timer;
    private int zombie1Timer;
    private int zombie3Timer;
    private int batTimer;
    private int goldTimer;
    private static boolean goldHit;
    private static boolean plantAttacking;
    private static boolean coinHit;
    /**
     * sceneReady and levelStarted are public statics that startGame resets to false.
     */
    public static boolean sceneReady;
    public static boolean levelStarted;
    /**
     * Set after both end-screen counters reach 20; from then on paint draws the score board and
     * taps no longer restart the ready countdown.
     */
    private static boolean gameOverShown;
    private Image bgLayerOne;
    private Image spriteTilesImage;
    private Image ghostImage;
    private Image levelFinishImage;
    private Image scoreImage;
    private Image tiles2Image;
    private Image tiles3Image;
    private Image ninjaImage;
    private Image zombie1Image;
    private Image zombie2Image;
    private Image zombie3Image;
    private Image plantImage;
    private Image bulletImage;
    private Image batImage;
    private Image goldImage;
    private Image helpMessageImage;
    private Image gameOverImage;
    /**
     * One Sprite reused for every tile cell: paint sets its frame and position and paints it once
     * per cell, so its final position is that of the last tile drawn.
     */
    private Sprite tileSprite;
    /**
     * Two coin sprites, each reused for every coin cell of its kind: goldSpriteA goes above code-4
     * cells and goldSpriteB above code-3 cells, each with its own collected flag and 25-paint
     * timer.
     */
    private Sprite goldSpriteA;
    Sprite bulletSprite;
    Sprite ghostSprite;
    Sprite plantSprite;
    Sprite playerSprite;
    Sprite zombie1Sprite;
    Sprite zombie2Sprite;
    Sprite zombie3Sprite;
    private Sprite goldSpriteB;
    Sprite batSprite;
    private Image tiles1Image;
    private Font menuFont;
    /**
     * Created by the first startGame only and never replaced, so later rounds reuse the same
     * scheduled task.
     */
    private Timer gameTimer;
    private int zombie1Frame;
    private int zombie2Frame;
    private int playerFrame;
    /**
     * Taken from ScreenSize rather than getHeight and getWidth, so every layout value follows the
     * size ScreenSize holds; sizeChanged compares against the same values.
     */
    private int screenHeight;
    private int screenWidth;
    /**
     * Fixed to {true, true}, which in the constructor makes the focus range run from 0 to
     * baseIndex + 1.
     */
    private boolean[] moveFlags;
    /**
     * Values of currentState: paint and the input handlers serve the game when it equals stateGame
     * and hand over to helperScreen when it equals stateHelp.
     */
    public static int stateGame;
    public static int stateHelp;
    public static int currentState;
    /**
     * menuIndex value that means the game itself has focus; one below it selects the top banner
     * and one above it the bottom banner.
     */
    private int baseIndex;
    private ApplicationMidlet midlet;
    private static Image lifeLostImage;
    private static Image readyImage;
    private static Image pauseImage;
    private int minIndex;
    private int maxIndex;
    /**
     * Pixels the banners are pushed outward on screens 320 px tall or less: the top banner is
     * drawn this far above y 0 and the bottom banner this far below its normal place.
     */
    private static int bottomOffset;
    private SceneRenderer sceneRenderer;
    private int plantFrame;
    private int batFrame;
    private int bossFrame;
    private int bossTimer;
    private Sprite whiteSprite;
    public static boolean gameLost;
    private static boolean shakeActive;
    public static boolean gameRunning;
    private static boolean zombie1Attacking;
    private static boolean zombie2Attacking;
    private static boolean zombie3Attacking;
    /**
     * Coins collected this round, kept as a double; the live display casts it to int while the
     * score board prints it as a double such as 12.0.
     */
    private static double score;
    private static double bestScore;
    /**
     * Raw text loaded from ScoreStore under the key MAXscore; an empty string means no best score
     * was stored.
     */
    private String bestScoreText;
    private boolean pendingRestart;
    private boolean pendingExit;
    /**
     * False while the canvas size differs from ScreenSize; paint then shows only a notice and both
     * key handlers return at once.
     */
    private boolean orientationOk;
    private int playerYBackup;
    /**
     * Top y passed to playerSprite.setPosition; the rest value is the base line plus one player
     * height, 146 plus that height on 240 × 320.
     */
    private int playerY;
    /**
     * Focus index: 0 is the top banner, baseIndex (1) the game and baseIndex + 1 (2) the bottom
     * banner; paint highlights the banner that has focus.
     */
    private int menuIndex;
    private int minScreenDim;
    private int maxScreenDim;
    /**
     * True while the ready image shows; updateReadyTimer counts it down and the round starts after
     * 10 calls.
     */
    private boolean waitingForTap;
    /**
     * True after a banner was chosen or focus moved off the game; paint then stops the game and
     * shows the pause image until a tap or a select key on the game slot clears it.
     */
    public static boolean adPending;
    /**
     * Milliseconds between GameTimerTask runs, chosen from the canvas size in the constructor.
     */
    private int timerPeriod;

    static {
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // State codes: the game view is 1 and the helper view 3, and the class starts in the game
        // view.
        stateGame = 1;
        stateHelp = 3;
        currentState = stateGame;
        bottomOffset = 0;
    }

    /**
     * Any size other than the one recorded in ScreenSize marks the orientation as wrong; returning
     * to exactly that size marks it right again, but the game stays stopped until something sets
     * gameRunning again.
     */
    protected final void sizeChanged(int width, int height) {
        if (width == ScreenSize.width && height == ScreenSize.height) {
            this.orientationOk = true;
        } else {
            this.orientationOk = false;
        }
    }

    /**
     * Builds everything once, in order: fields and layout values, then the helper objects, then
     * the scaled images, then the Sprites cut from them, and last the SceneRenderer images and
     * sprites. A sprite-sheet load that throws is swallowed and leaves its image null, and the
     * matching Sprite construction below then throws, so the constructor fails.
     */
    GameScreen(ApplicationMidlet midlet) {
        this.menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        this.screenHeight = ScreenSize.height;
        this.screenWidth = ScreenSize.width;
        this.moveFlags = new boolean[]{true, true};
        this.baseIndex = 1;
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        this.bossTimer = 0;
        this.bestScoreText = "";
        this.pendingRestart = false;
        this.pendingExit = false;
        this.orientationOk = true;
        this.menuIndex = 1;
        this.minScreenDim = 0;
        this.maxScreenDim = 0;
        // The period comes from the canvas size, not ScreenSize: 240 × 400 gets 0, which startGame
        // turns into 1 ms, 240 × 320 gets 20 ms and any other size 50 ms.
        if (this.getHeight() == 400 && this.getWidth() == 240) {
            this.timerPeriod = 0;
        } else if (this.getHeight() == 320 && this.getWidth() == 240) {
            this.timerPeriod = 20;
        } else {
            this.timerPeriod = 50;
        }
        this.setFullScreenMode(true);
        this.midlet = midlet;
        // On 240 × 320 this gives 15, so the top banner starts 15 px above the screen and the
        // bottom banner ends 15 px below it.
        if (this.screenHeight <= 320) {
            this.bottomOffset = 15;
        } else {
            this.bottomOffset = 0;
        }
        // minScreenDim and maxScreenDim are the shorter and the longer side, 240 and 320 on 240 ×
        // 320; they are handed to helperScreen below.
        if (this.screenWidth < this.screenHeight) {
            this.minScreenDim = this.screenWidth;
            this.maxScreenDim = this.screenHeight;
        } else {
            this.minScreenDim = this.screenHeight;
            this.maxScreenDim = this.screenWidth;
        }
        // With both moveFlags true, minIndex is 0 and maxIndex is baseIndex + 1 = 2, so focus can
        // reach both banners.
        if (this.moveFlags[0]) {
            this.minIndex = 0;
        } else {
            this.minIndex = 1;
        }
        if (this.moveFlags[1]) {
            this.maxIndex = this.baseIndex + 1;
        } else {
            this.maxIndex = this.baseIndex;
        }
        this.midlet = midlet;
        new GameSetup(this, midlet);
        // The SceneRenderer is created before the images, but it loads its own images and sprites
        // only at the end, after every sprite here exists.
        this.sceneRenderer = new SceneRenderer(this);
        this.helperScreen = new OverlayScreen(this.midlet);
        try {
            // Backgrounds, help and score board fill the whole screen, while decorators are scaled
            // to fractions of it, for example lifeLostImage to five-sixths of the width and a
            // quarter of the height, 200 × 80 on 240 × 320. An exception stops the remaining loads
            // in this block and is ignored, leaving those fields null.
            this.bgLayerOne = ImageUtil.resize(Image.createImage("/res/item/background/bg2.png"), this.screenWidth, this.screenHeight);
            this.bgLayerTwo = ImageUtil.resize(Image.createImage("/res/item/background/bg3.png"), this.screenWidth, this.screenHeight);
            this.helpMessageImage = ImageUtil.resize(Image.createImage("/res/item/HelpMessage/message1.png"), this.screenWidth, this.screenHeight);
            ImageUtil.resize(Image.createImage("/res/add.png"), this.screenWidth, 50);
            this.gameOverImage = ImageUtil.resize(Image.createImage("/res/item/Decorator/gameover.png"), (int) (this.screenWidth * 0.8333333), (int) (this.screenHeight * 0.3125));
            this.readyImage = ImageUtil.resize(Image.createImage("/res/item/Decorator/ready.png"), (int) (this.screenWidth * 0.8333333), (int) (this.screenHeight * 0.3125));
            this.pauseImage = ImageUtil.resize(Image.createImage("/res/item/Decorator/pause.png"), (int) (this.screenWidth * 0.8333333), (int) (this.screenHeight * 0.3125));
            this.scoreImage = ImageUtil.resize(Image.createImage("/res/item/gameActor/score.png"), this.screenWidth, this.screenHeight);
            this.levelFinishImage = ImageUtil.resize(Image.createImage("/res/item/Decorator/Levelfinish.png"), (int) (this.screenWidth * 0.8333333), (int) (this.screenHeight * 0.3125));
            ImageUtil.resize(Image.createImage("/res/item/Decorator/up.png"), (int) (this.screenWidth * 0.1375), (int) (this.screenHeight * 0.1156));
            ImageUtil.resize(Image.createImage("/res/item/Decorator/down.png"), (int) (this.screenWidth * 0.1375), (int) (this.screenHeight * 0.1156));
            this.goldImage = ImageUtil.resize(Image.createImage("/res/item/gameActor/gold.png"), (int) (this.screenWidth * 0.08333333333333331), (int) (this.screenHeight * 0.0625));
            ImageUtil.resize(Image.createImage("/res/item/Decorator/NextLevel.png"), (int) (this.screenWidth * 0.8333333), (int) (this.screenHeight * 0.3125));
            this.lifeLostImage = ImageUtil.resize(Image.createImage("/res/item/Decorator/lifelost.png"), (int) (this.screenWidth * 0.8333333333333334), (int) (this.screenHeight * 0.25));
            this.winImage = ImageUtil.resize(Image.createImage("/res/item/Decorator/win.png"), (int) (this.screenWidth * 0.8333333333333334), (int) (this.screenHeight * 0.25));

        } catch (Exception me) {
        }
        this.helperScreen.setScreenSize(this.minScreenDim, this.maxScreenDim);
        loadTiles1();
        loadTiles2();
        loadTiles3();
        loadNinja();
        loadZombie1();
        loadZombie2();
        loadZombie3();
        loadGhost();
        loadBat();
        loadPlant();
        loadBullet();
        loadSpriteTiles();
        loadWhiteSprite();

        new Sprite(tiles1Image);
        new Sprite(tiles2Image);
        new Sprite(tiles3Image);

        // Each sheet is one row of equal frames, and the load methods request the frame width
        // times the frame count, so dividing by that count gives back one frame: 8 for the ninja,
        // 12 for zombies 1 and 2, 14 for zombie 3, 7 for the plant, 4 for the ghost, 5 for the
        // bat, 3 for the bullet and 10 for the tiles.
        this.playerSprite = new Sprite(this.ninjaImage, this.ninjaImage.getWidth() / 8, this.ninjaImage.getHeight());
        this.zombie1Sprite = new Sprite(this.zombie1Image, this.zombie1Image.getWidth() / 12, this.zombie1Image.getHeight());
        this.zombie2Sprite = new Sprite(this.zombie2Image, this.zombie2Image.getWidth() / 12, this.zombie2Image.getHeight());
        this.zombie3Sprite = new Sprite(zombie3Image, this.zombie3Image.getWidth() / 14, this.zombie3Image.getHeight());
        this.plantSprite = new Sprite(this.plantImage, this.plantImage.getWidth() / 7, this.plantImage.getHeight());
        this.ghostSprite = new Sprite(ghostImage, this.ghostImage.getWidth() / 4, this.ghostImage.getHeight());
        this.batSprite = new Sprite(this.batImage, this.batImage.getWidth() / 5, this.batImage.getHeight());
        this.bulletSprite = new Sprite(this.bulletImage, this.bulletImage.getWidth() / 3, this.bulletImage.getHeight());
        this.tileSprite = new Sprite(this.spriteTilesImage, this.spriteTilesImage.getWidth() / 10, this.spriteTilesImage.getHeight());
        // The two coin sprites share goldImage but keep separate positions and visibility.
        this.goldSpriteB = new Sprite(this.goldImage);
        this.goldSpriteA = new Sprite(this.goldImage);
        this.whiteSprite = new Sprite(whiteSpriteImage);
        this.sceneRenderer.loadImages();
        this.sceneRenderer.createSprites();
        this.orientationOk = true;
    }

    /**
     * Resets every per-round value and must run before the first paint of a round, since paint
     * reads levelMap, healthSegment and the positions set here. playerY is set before bulletY,
     * which is derived from it.
     */
    final void startGame() {
        this.gameRunning = true;
        this.waitingForTap = true;
        this.adPending = false;
        // tileY starts on the base line, screenHeight / 3 + screenWidth / 6, which is 106 + 40 =
        // 146 on 240 × 320.
        this.tileY = this.screenHeight / 3 + this.screenWidth / 6;
        this.firing = false;
        this.plantHitTimer = 0;
        this.gameOverCounter = 0;
        this.hitCounter = 0;
        this.zombie2Timer = 0;
        this.zombie1Timer = 0;
        this.goldTimerA = 0;
        this.shakeCounter = 0;
        this.zombie1Attacking = false;
        this.zombie2Attacking = false;
        this.zombie3Attacking = false;
        this.goldHit = false;
        this.goldTimer = 0;
        this.rising = false;
        this.plantSprite.setVisible(true);
        this.zombie1Sprite.setVisible(true);
        this.zombie2Sprite.setVisible(true);
        this.zombie3Sprite.setVisible(true);
        this.goldSpriteB.setVisible(true);
        this.goldSpriteA.setVisible(true);
        this.playerFrame = 0;
        this.plantAttacking = false;
        this.coinHit = false;
        this.plantPlayerTimer = 0;
        // Starting health is 2w/4 + w/8 + w/24 with integer division, 120 + 30 + 10 = 160 px at
        // 240 wide; the dividers split it into six segments of 26 px.
        this.healthWidth = 2 * this.screenWidth / 4 + this.screenWidth / 8 + this.screenWidth / 24;
        this.healthSegment = this.healthWidth / 6;
        this.maxHealthWidth = 2 * this.screenWidth / 4 + this.screenWidth / 8 + this.screenWidth / 24;
        // The bullet starts just right of the player, at half its width plus w/48 (5 px at 240
        // wide), and half a bullet height plus 3 px below playerY.
        this.bulletX = this.bulletSprite.getWidth() / 2 + this.screenWidth / 48;
        this.playerYBackup = 0;
        // Paint only lets the player fall while playerY is below this value, so it acts as the
        // floor.
        this.playerY = this.screenHeight / 3 + this.screenWidth / 6 + this.playerSprite.getHeight();
        this.bulletY = this.playerY + this.bulletSprite.getHeight() / 2 + 3;
        this.gameOverShown = false;
        // With showHelp set, the first paint of the round shows the help image and holds the game
        // until it is dismissed.
        this.showHelp = true;
        this.showScore = true;
        this.gameLost = false;
        this.zombie2Hit = false;
        this.zombie1Frame = 0;
        this.zombie2Frame = 0;
        this.plantFrame = 0;
        this.shakeActive = false;
        this.score = 0.0;
        this.sceneRenderer.reset();
        this.sceneRenderer.resetPositions();
        this.frameCounter = 0;
        this.tapTimer = 0;
        this.idleCounter = 0;
        this.plantHitTimer = 0;
        this.bossHit = false;
        this.bossTimer = 0;
        this.sceneReady = false;
        this.levelStarted = false;
        this.frameCounter = 0;
        this.plantFrame = 0;
        this.batFrame = 0;
        this.bossFrame = 0;
        this.scrollOffset = 0;
        this.menuIndex = 1;
        this.currentState = stateGame;
        // A restart keeps the running task and only resets the fields it reads.
        if (this.gameTimer == null) {
            this.gameTimer = new Timer();
            // the timer rejects a period of zero
            this.gameTimer.schedule(new GameTimerTask(this), 1L, this.timerPeriod > 0 ? this.timerPeriod : 1);
        }
        // levelMap refers to the LevelData.map array itself; no copy is made.
        this.levelMap = LevelData.map;
        // An empty stored value means no best score yet; text that fails to parse leaves bestScore
        // as it was, the static value from an earlier round or 0.0 at first.
        this.bestScoreText = ScoreStore.load("MAXscore");
        if (this.bestScoreText.length() == 0) {
            this.bestScore = 0.0;
        } else {
            try {
                // the best score is stored as a decimal number
                this.bestScore = Double.parseDouble(this.bestScoreText);
            } catch (Exception e) {
            }
        }
    }

    /**
     * When the canvas leaves the screen the game stops and focus returns to the game slot, so the
     * next select key acts on the game rather than a banner.
     */
    protected final void hideNotify() {
        super.hideNotify();
        this.gameRunning = false;
        this.menuIndex = 1;
    }

    /**
     * On return the game runs again at once, without the ready countdown, and focus is reset to
     * the game slot.
     */
    protected final void showNotify() {
        super.hideNotify();
        this.menuIndex = 1;
        this.gameRunning = true;
    }

    /**
     * Scales the first tile strip to full width and one sixth of the height, 53 px on a 320 px
     * tall screen; a load failure leaves tiles1Image null.
     */
    private void loadTiles1() {
        try {
            int width = screenWidth;
            int height = (int) (screenHeight * 0.16666666666666663D);
            tiles1Image = ImageUtil.resize(Image.createImage("/res/item/background/Tiles1.png"), width, height);
        } catch (Exception exception) {
        }
    }

    /**
     * Same scaling as loadTiles1, applied to the second tile strip.
     */
    private void loadTiles2() {
        try {
            int width = screenWidth;
            int height = (int) (screenHeight * 0.16666666666666663D);
            tiles2Image = ImageUtil.resize(Image.createImage("/res/item/background/Tiles2.png"), width, height);
        } catch (Exception exception) {
        }
    }

    /**
     * Same scaling as loadTiles1, applied to the third tile strip.
     */
    private void loadTiles3() {
        try {
            int width = screenWidth;
            int height = (int) (screenHeight * 0.16666666666666663D);
            tiles3Image = ImageUtil.resize(Image.createImage("/res/item/background/Tiles3.png"), width, height);
        } catch (Exception exception) {
        }
    }

    /**
     * Scaled to the size of one ninja frame (w × 0.208 by h × 0.15625, 50 px tall at 320), so this
     * obstacle's collision box matches the player's.
     */
    private void loadWhiteSprite() {
        try {
            int width = (int) (screenWidth * 0.2083333333333333D);
            int height = (int) (screenHeight * 0.15625D);
            whiteSpriteImage = ImageUtil.resize(Image.createImage("/res/item/background/whitesprite.png"), width, height);
        } catch (Exception exception) {
        }
    }

    /**
     * Requests eight frames side by side: the single-frame width is computed first and then
     * shifted left by 3, which multiplies it by 8, so the width divides exactly by 8 in the Sprite
     * constructor.
     */
    private void loadNinja() {
        try {
            int width = (int) (screenWidth * 0.2083333333333333D) << 3;
            int height = (int) (screenHeight * 0.15625D);
            ninjaImage = ImageUtil.resize(Image.createImage("/res/item/gameActor/ninja.png"), width, height);
        } catch (Exception exception) {
        }
    }

    /**
     * Requests 12 frames of w × 0.208 each; the whole product is taken after the cast, so the
     * width divides exactly by 12.
     */
    private void loadZombie1() {
        try {
            int width = (int) (screenWidth * 0.2083333333333333D) * 12;
            int height = (int) (screenHeight * 0.15625D);
            zombie1Image = ImageUtil.resize(Image.createImage("/res/item/gameActor/zombie1.png"), width, height);
        } catch (Exception exception) {
        }
    }

    /**
     * Frames here are w × 0.2, 48 px at 240 wide, slightly narrower than zombie 1's; 12 of them.
     */
    private void loadZombie2() {
        try {
            int width = (int) (screenWidth * 0.2D) * 12;
            int height = (int) (screenHeight * 0.15625D);
            zombie2Image = ImageUtil.resize(Image.createImage("/res/item/gameActor/zombie2.png"), width, height);
        } catch (Exception exception) {
        }
    }

    /**
     * Requests 14 frames of the same size as zombie 1's.
     */
    private void loadZombie3() {
        try {
            int width = (int) (screenWidth * 0.2083333333333333D) * 14;
            int height = (int) (screenHeight * 0.15625D);
            zombie3Image = ImageUtil.resize(Image.createImage("/res/item/gameActor/zombie3.png"), width, height);
        } catch (Exception exception) {
        }
    }

    /**
     * Requests 5 frames of w × 0.129 by h × 0.096875, 31 px tall at 320.
     */
    private void loadBat() {
        try {
            int width = (int) (screenWidth * 0.12916666666666668D) * 5;
            int height = (int) (screenHeight * 0.096875D);
            batImage = ImageUtil.resize(Image.createImage("/res/item/gameActor/bat.png"), width, height);
        } catch (Exception exception) {
        }
    }

    /**
     * The frame width is shifted left by 2, which multiplies it by 4 for the ghost's four frames.
     */
    private void loadGhost() {
        try {
            int width = (int) (screenWidth * 0.20833333333333337D) << 2;
            int height = (int) (screenHeight * 0.15625D);
            ghostImage = ImageUtil.resize(Image.createImage("/res/item/gameActor/ghost.png"), width, height);
        } catch (Exception exception) {
        }
    }

    /**
     * Requests 3 frames of w / 12 by h / 16, 20 px tall at 320.
     */
    private void loadBullet() {
        try {
            int width = (int) (screenWidth * 0.08333333333333331D) * 3;
            int height = (int) (screenHeight * 0.0625D);
            bulletImage = ImageUtil.resize(Image.createImage("/res/item/gameActor/bullet.png"), width, height);
        } catch (Exception exception) {
        }
    }

    /**
     * Requests 7 frames: six for the loop and frame 6 for the hit pose.
     */
    private void loadPlant() {
        try {
            int width = (int) (screenWidth * 0.20833333333333337D) * 7;
            int height = (int) (screenHeight * 0.15625D);
            plantImage = ImageUtil.resize(Image.createImage("/res/item/gameActor/plant.png"), width, height);
        } catch (Exception exception) {
        }
    }

    /**
     * Requests 10 tile frames of w × 0.229 by h × 0.150625, 48 px tall at 320; paint uses frames 2
     * to 9.
     */
    private void loadSpriteTiles() {
        try {
            int width = (int) (screenWidth * 0.22916666666666663D) * 10;
            int height = (int) (screenHeight * 0.150625D);
            spriteTilesImage = ImageUtil.resize(Image.createImage("/res/item/background/spritetiles.png"), width, height);

        } catch (Exception exception) {
        }
    }

    /**
     * Marks the game paused through adPending and asks the midlet to open AdBanners.bottomAdUrl
     * with platformRequest; exceptions are ignored and adPending stays set. It does not clear
     * gameRunning itself; the next paint does, because adPending stops the game while the round is
     * not lost.
     */
    private void openBottomAd() {
        try {
            adPending = true;
            midlet.platformRequest(AdBanners.bottomAdUrl);

        } catch (Exception e) {
        }
    }

    /**
     * Stops the game and sets adPending before the request, so the game is paused even if
     * platformRequest throws.
     */
    private void openTopAd() {
        gameRunning = false;
        adPending = true;
        try {
            midlet.platformRequest(AdBanners.topAdUrl);

        } catch (Exception e) {
        }
    }

    /**
     * Draws one frame and advances the game by one step, so game speed follows how often paint
     * runs. In the game state it draws the scene and the help, ready and pause overlays, then,
     * only while gameRunning, the two map passes, player, bullet and score; after that, on every
     * game-state paint even while paused, it runs end screens, player movement and all hit timers.
     * Banners and the back button are drawn last, over everything.
     */
    public final void paint(Graphics g) {
        // Anchor 17 is TOP | HCENTER, so each notice line is centred on centerX.
        if (!this.orientationOk) {
            this.gameRunning = false;
            int centerX = this.getWidth() / 2;
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            g.setColor(255, 255, 255);
            g.drawString("screen orientation change", centerX, 55, 17);
            g.drawString("is not supported", centerX, 75, 17);
            g.drawString("Please switch back to", centerX, 95, 17);
            g.drawString("previous screen orientation", centerX, 115, 17);
            return;
        }

        // The white fill and the clip to the layout size come first, so nothing is drawn outside
        // screenWidth × screenHeight.
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, this.screenWidth, this.screenHeight);
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
        g.setColor(255, 255, 255);
        if (currentState == stateGame) {
            this.sceneRenderer.draw(g);
            // While showHelp is set this block forces waitingForTap, gameRunning and adPending off
            // on every paint, so nothing moves until a tap or a select key clears showHelp; anchor
            // 20 is TOP | LEFT.
            if (this.showHelp) {
                this.waitingForTap = false;
                this.gameRunning = false;
                this.adPending = false;
                g.drawImage(this.helpMessageImage, 0, this.screenWidth / 16, 20);
            }
            // Anchor 3 is HCENTER | VCENTER, which centres the image on the given point.
            if (this.waitingForTap && !this.gameLost) {
                g.drawImage(this.readyImage, this.screenWidth / 2, this.screenHeight / 2, 3);
            }
            // A pending banner request pauses the game here, so the map passes below are already
            // skipped in this same paint.
            if (this.adPending && !this.gameLost) {
                this.gameRunning = false;
                g.drawImage(this.pauseImage, this.screenWidth / 2, this.screenHeight / 2 - this.pauseImage.getHeight() / 2, 3);
            }

            if (this.gameRunning) {
                // First pass: only codes 4 and 6, placing whiteSprite as an obstacle and, for code
                // 4, goldSpriteA above it. Each overlapping cell costs 3 health per paint and sets
                // shakeActive.
                this.scrollX = this.scrollOffset;
                this.tileColumn = 0;
                // tileY is the y cursor in both passes. It steps down one tile height per cell,
                // and after each tileColumn it goes back to one tile above the base line.
                while (this.tileColumn < 151) {
                    this.tileRow = 0;
                    while (this.tileRow < 5) {
                        // levelMap is indexed [row 0..4][column]. This pass reads columns 0..150
                        // and the next pass reads columns 0..301, so LevelData.map needs at least
                        // 5 × 302 cells.
                        if (this.levelMap[this.tileRow][this.tileColumn] == 4) {
                            // For code 4 the obstacle sits one zombie width right of the cell; for
                            // code 6 it sits 5w/24 right, 50 px at 240 wide.
                            this.whiteSprite.setPosition(this.scrollX + this.zombie1Sprite.getWidth(), this.tileY);
                            this.whiteSprite.paint(g);
                            this.goldSpriteA.setPosition(this.scrollX, this.tileY - this.screenWidth / 2);
                            this.goldSpriteA.paint(g);

                            // playerSprite still has the position set at the end of the previous
                            // paint, so this and every other collision test in both passes uses
                            // last frame's player. Pixel-level collidesWith compares opaque
                            // pixels, and an invisible sprite never collides.
                            if (this.playerSprite.collidesWith(this.whiteSprite, true)) {
                                this.shakeActive = true;
                                this.healthWidth -= 3;
                            }
                        }
                        if (this.levelMap[this.tileRow][this.tileColumn] == 6) {
                            this.whiteSprite.setPosition(this.scrollX + 5 * this.screenWidth / 24, this.tileY);
                            this.whiteSprite.paint(g);
                            if (this.playerSprite.collidesWith(this.whiteSprite, true)) {
                                this.shakeActive = true;
                                this.healthWidth -= 3;
                            }
                        }
                        this.tileY += this.tileSprite.getHeight();
                        this.tileRow++;
                    }
                    this.tileY = this.screenHeight / 3 + this.screenWidth / 6 - this.tileSprite.getHeight();
                    this.scrollX += this.tileSprite.getWidth();
                    this.tileColumn++;
                }
                // After the pass scrollX is scrollOffset plus 151 tile widths; while that is still
                // right of 0 the map moves left by w/48, 5 px at 240 wide.
                if (this.scrollX > 0) {
                    this.scrollOffset -= this.screenWidth / 48;
                }
                // The background layers and the scene are drawn after the first pass, so where
                // they are opaque they cover what it painted.
                g.drawImage(this.bgLayerTwo, 0, 0, 20);
                g.drawImage(this.bgLayerOne, 0, 0, 20);
                this.sceneRenderer.draw(g);
                // The health bar starts at x = w - 2w/3 (80 at 240 wide), at a y equal to the
                // bottom banner's height, and is 6 % of the screen tall (19 px at 320).
                int startX = this.screenWidth - 2 * this.screenWidth / 3;
                int startY = AdBanners.bottomBanner.getHeight();
                g.setColor(255, 255, 255);
                g.fillRect(startX, startY, this.healthWidth, (int) (this.screenHeight * 0.06D));
                g.setColor(0, 0, 0);
                g.drawRect(startX, startY, this.maxHealthWidth, (int) (this.screenHeight * 0.06D));
                // Dividers sit at every healthSegment inside the outline: 160 / 26 = 6, so i runs
                // 1 to 5 and draws lines at x 106, 132, 158, 184 and 210 at 240 wide.
                for (int i = 1; i < this.maxHealthWidth / this.healthSegment; i++) {
                    g.setColor(0, 0, 0);
                    g.drawRect(this.healthSegment * i + startX, startY, 0, (int) (this.screenHeight * 0.06D));
                }
                // Zero or negative health ends the round; the second pass below still runs in this
                // paint because gameRunning is checked only at the top of the block.
                if (healthWidth <= 0) {
                    this.gameLost = true;
                    this.gameRunning = false;
                }
                SceneRenderer.layerSpeed = 2;
                this.frameCounter = this.frameCounter + 1;
                this.scrollX = this.scrollOffset;
                this.tileColumn = 0;
                // Second pass: every map column, drawing the tile for codes 3 to 10 with frame
                // code minus 1 and placing the enemy or coin that belongs to that code. Enemy
                // sprites are shared, so their animation steps once per matching cell, not once
                // per paint.
                while (this.tileColumn < 302) {
                    this.tileRow = 0;
                    while (this.tileRow < 5) {
                        // Code 3 paints goldSpriteB twice, half a screen width above the cell and
                        // then another w/12 higher; the collision test uses only the second,
                        // higher position. Each overlapping paint adds 1 to score and starts the
                        // coin's 25-paint hide.
                        if (this.levelMap[this.tileRow][this.tileColumn] == 3) {
                            this.tileSprite.setFrame(2);
                            this.tileSprite.setPosition(this.scrollX, this.tileY);
                            this.tileSprite.paint(g);
                            this.goldSpriteB.setPosition(this.scrollX, this.tileY - this.screenWidth / 2);
                            this.goldSpriteB.paint(g);
                            this.goldSpriteB.setPosition(this.scrollX, this.tileY - this.screenWidth / 2 - this.screenWidth / 12);
                            this.goldSpriteB.paint(g);

                            if (this.playerSprite.collidesWith(this.goldSpriteB, true)) {
                                this.score++;
                                this.coinHit = true;
                            }
                        }
                        if (this.levelMap[this.tileRow][this.tileColumn] == 4) {
                            this.tileSprite.setFrame(3);
                            this.tileSprite.setPosition(this.scrollX, this.tileY);
                            this.tileSprite.paint(g);
                            this.plantSprite.setFrame(this.plantFrame);
                            // The plant loops frames 0 to 5: frames below 5 step forward, 5 wraps
                            // to 0, and 6, set by a bullet hit, is held until its timer ends. The
                            // zombies below do the same with 0 to 10 and 11.
                            if (this.plantFrame < 0 || this.plantFrame >= 5) {
                                if (this.plantFrame != 6) {
                                    this.plantFrame = 0;
                                }
                            } else {
                                this.plantFrame++;
                            }
                            this.plantSprite.setPosition(this.scrollX, this.tileY - this.plantSprite.getHeight() + this.screenWidth / 24);
                            this.plantSprite.paint(g);
                            this.goldSpriteA.setPosition(this.scrollX, this.tileY - this.screenWidth / 2);
                            this.goldSpriteA.paint(g);
                            if (this.playerSprite.collidesWith(this.goldSpriteA, true)) {
                                this.score++;
                                this.goldHit = true;
                            }
                            // Code 4 cells also test the bullet and player against zombie1Sprite,
                            // wherever that sprite was last placed.
                            if (this.bulletSprite.collidesWith(this.plantSprite, true)) {
                                this.plantHit = true;
                            }
                            // Touching the plant draws the life-lost image and hides the plant for
                            // 50 paints; it takes no health here.
                            if (this.playerSprite.collidesWith(this.plantSprite, true)) {
                                g.drawImage(this.lifeLostImage, this.screenWidth / 2, this.screenHeight / 2, 3);
                                this.plantAttacking = true;
                            }
                            if (this.bulletSprite.collidesWith(this.zombie1Sprite, true)) {
                                this.zombie1Hit = true;
                            }
                            // Touching zombie 1 costs 1 health in this paint and hides it for 50
                            // paints, and while hidden it no longer collides.
                            if (this.playerSprite.collidesWith(this.zombie1Sprite, true)) {
                                g.drawImage(this.lifeLostImage, this.screenWidth / 2, this.screenHeight / 2, 3);
                                this.zombie1Attacking = true;
                                this.healthWidth = this.healthWidth - 1;
                            }
                        }
                        if (this.levelMap[this.tileRow][this.tileColumn] == 5) {
                            this.tileSprite.setFrame(4);
                            this.tileSprite.setPosition(this.scrollX, this.tileY);
                            this.tileSprite.paint(g);
                            this.batSprite.setFrame(this.batFrame);
                            this.advanceBatFrame();
                            // Code 5 places the bat w/48 left of the cell and 15w/24 above it, 5
                            // and 150 px at 240 wide; touching it costs 1 health and starts the
                            // 60-paint bat hide.
                            this.batSprite.setPosition(this.scrollX - this.screenWidth / 48, this.tileY - 15 * this.screenWidth / 24);
                            this.batSprite.paint(g);
                            if (this.playerSprite.collidesWith(this.batSprite, true)) {
                                this.batHit = true;
                                this.healthWidth = this.healthWidth - 1;
                            }
                        }
                        if (this.levelMap[this.tileRow][this.tileColumn] == 6) {
                            this.tileSprite.setFrame(5);
                            this.tileSprite.setPosition(this.scrollX, this.tileY);
                            this.tileSprite.paint(g);
                        }
                        if (this.levelMap[this.tileRow][this.tileColumn] == 7) {
                            this.tileSprite.setFrame(6);
                            this.tileSprite.setPosition(this.scrollX, this.tileY);
                            this.tileSprite.paint(g);
                        }
                        if (this.levelMap[this.tileRow][this.tileColumn] == 8) {
                            this.tileSprite.setFrame(7);
                            this.tileSprite.setPosition(this.scrollX, this.tileY);
                            this.tileSprite.paint(g);
                            this.zombie1Sprite.setFrame(this.zombie1Frame);
                            if (this.zombie1Frame < 0 || this.zombie1Frame >= 10) {
                                if (this.zombie1Frame != 11) {
                                    this.zombie1Frame = 0;
                                }
                            } else {
                                this.zombie1Frame++;
                            }
                            this.zombie1Sprite.setPosition(this.scrollX + this.screenWidth / 24, this.tileY - this.zombie2Sprite.getHeight() + this.screenWidth / 24);
                            this.zombie1Sprite.paint(g);
                            if (this.bulletSprite.collidesWith(this.zombie1Sprite, true)) {
                                this.zombie1Hit = true;
                            }
                            if (this.playerSprite.collidesWith(this.zombie1Sprite, true)) {
                                g.drawImage(this.lifeLostImage, this.screenWidth / 2, this.screenHeight / 2, 3);
                                this.zombie1Attacking = true;
                                this.healthWidth = this.healthWidth - 1;
                            }
                        }
                        if (this.levelMap[this.tileRow][this.tileColumn] == 9) {
                            this.tileSprite.setFrame(8);
                            this.tileSprite.setPosition(this.scrollX, this.tileY);
                            this.tileSprite.paint(g);
                            this.zombie2Sprite.setFrame(this.zombie2Frame);
                            if (this.zombie2Frame < 0 || this.zombie2Frame >= 10) {
                                if (this.zombie2Frame != 11) {
                                    this.zombie2Frame = 0;
                                }
                            } else {
                                this.zombie2Frame++;
                            }
                            this.zombie2Sprite.setPosition(this.scrollX + this.screenWidth / 24, this.tileY - this.zombie2Sprite.getHeight() + this.screenWidth / 24);
                            this.zombie2Sprite.paint(g);
                            if (this.bulletSprite.collidesWith(this.zombie2Sprite, true)) {
                                this.zombie2Hit = true;
                            }
                            if (this.playerSprite.collidesWith(this.zombie2Sprite, true)) {
                                g.drawImage(this.lifeLostImage, this.screenWidth / 2, this.screenHeight / 2, 3);
                                this.zombie2Attacking = true;
                                this.healthWidth = this.healthWidth - 1;
                            }
                        }
                        // Code 10 draws the bat and the ghost together, 3w/4 and 7w/12 above the
                        // cell (180 and 140 px at 240 wide). Touching the bat here sets bossHit
                        // and costs 1 health; the ghost always shows frame 0 and has no collision
                        // test.
                        if (this.levelMap[this.tileRow][this.tileColumn] == 10) {
                            this.tileSprite.setFrame(9);
                            this.tileSprite.setPosition(this.scrollX, this.tileY);
                            this.tileSprite.paint(g);
                            this.batSprite.setFrame(this.batFrame);
                            this.advanceBatFrame();
                            this.batSprite.setPosition(this.scrollX, this.tileY - 3 * this.screenWidth / 4);
                            this.batSprite.paint(g);
                            this.ghostSprite.setFrame(0);
                            this.ghostSprite.setPosition(this.scrollX, this.tileY - 7 * this.screenWidth / 12);
                            this.ghostSprite.paint(g);
                            if (this.playerSprite.collidesWith(this.batSprite, true)) {
                                g.drawImage(this.lifeLostImage, this.screenWidth / 2, this.screenHeight / 2, 3);
                                this.bossHit = true;
                                this.healthWidth = this.healthWidth - 1;
                            }
                        }
                        this.tileY += this.tileSprite.getHeight();
                        this.tileRow++;
                    }
                    this.tileY = this.screenHeight / 3 + this.screenWidth / 6 - this.tileSprite.getHeight();
                    this.scrollX += this.tileSprite.getWidth();
                    this.tileColumn++;
                }
                // Once even scrollOffset plus 302 tile widths is at or left of 0, the whole map
                // has passed and everything goes back to column 0, so the same map repeats without
                // end.
                if (this.scrollX > 0) {
                    this.scrollOffset -= this.screenWidth / 48;
                } else {
                    this.scrollOffset = 0;
                    this.scrollX = this.scrollOffset;
                    this.tileY = this.screenHeight / 3 + this.screenWidth / 6;
                    this.tileColumn = 0;
                    this.tileRow = 0;
                    this.levelMap = LevelData.map;
                }
                // The player loops frames 0 to 5; any higher frame, such as 7 set while rising or
                // falling, is shown by the paint that reads it and then replaced by 0.
                this.playerSprite.setFrame(this.playerFrame);
                if (this.playerFrame < 0 || this.playerFrame >= 5) {
                    this.playerFrame = 0;
                } else {
                    this.playerFrame++;
                }
                // The player stays at x 0 and only its y changes; the bullet is placed at the
                // coordinates updateBullet advances.
                this.playerSprite.setPosition(0, this.playerY);
                this.playerSprite.paint(g);
                this.bulletSprite.setPosition(this.bulletX, this.bulletY);
                this.bulletSprite.paint(g);
                if (this.showScore) {
                    g.setFont(this.menuFont);
                    g.setColor(255, 255, 255);
                    // Anchor 20 is TOP | LEFT; the score sits just under the top banner and is
                    // shown cast to int.
                    g.drawString("SCORE :" + (int) this.score, 0, AdBanners.topBanner.getHeight(), 20);
                }
            }
            // Lose sequence: 20 paints of the game-over image, then 20 paints of waiting in which
            // the view switches to the helper screen if OverlayScreen.overlay is set, and only
            // then gameOverShown. After a switch to stateHelp this block no longer runs, so
            // gameOverShown stays false there.
            if (this.gameLost) {
                if (this.hitCounter < 20) {
                    this.gameRunning = false;
                    g.drawImage(this.gameOverImage, this.screenWidth / 2, this.screenHeight / 3, 3);
                    this.hitCounter++;
                    System.out.println("h:" + this.hitCounter);
                } else if (this.gameOverCounter < 20) {
                    this.gameOverCounter++;
                    System.out.println("h1:" + this.gameOverCounter);
                    if (OverlayScreen.overlay != null) {
                        currentState = stateHelp;
                    }
                } else {
                    this.gameOverShown = true;
                }
            }
            // The win sequence mirrors the lose sequence with winImage and the same two counters.
            if (this.showWin) {
                if (this.hitCounter < 20) {
                    this.gameRunning = false;
                    g.drawImage(this.winImage, this.screenWidth / 2, this.screenHeight / 3, 3);
                    this.hitCounter++;
                } else if (this.gameOverCounter < 20) {
                    this.gameOverCounter++;
                    if (OverlayScreen.overlay != null) {
                        currentState = stateHelp;

                    }

                } else {
                    this.gameOverShown = true;

                }
            }
            // bestScore is saved only when beaten, and since it then equals score the save happens
            // once per new record. Setting menuIndex to 0 moves focus to the top banner, which the
            // highlight code below draws.
            if (this.gameOverShown) {
                this.gameRunning = false;
                if (this.score > this.bestScore) {
                    bestScore = this.score;
                    ScoreStore.save("MAXscore", bestScore + "");
                }
                this.gameRunning = false;
                this.adPending = false;
                this.menuIndex = 0;
                g.drawImage(this.scoreImage, this.screenWidth / 2, this.screenHeight / 2 + this.screenHeight / 32 + 5, 3);
                g.setFont(this.menuFont);
                g.setColor(255, 255, 255);
                // Both numbers print as doubles such as 12.0 with anchor TOP | HCENTER; the second
                // line sits half a pause-image height lower than the first.
                g.drawString(this.bestScore + "", this.screenWidth / 2 + 3 * this.menuFont.getHeight(), this.screenHeight / 3 - this.menuFont.getHeight() / 3 + 2, 17);// hi score
                g.drawString(this.score + "", this.screenWidth / 2 + 3 * this.menuFont.getHeight(), this.screenHeight / 3 - this.menuFont.getHeight() / 3 + this.pauseImage.getHeight() / 2, 17);// score
            }
            // While rising is set, the player rises screenWidth / 24 per paint until playerY
            // reaches bannerMargin plus the player height. Otherwise it falls screenWidth / 12 per
            // paint back toward the base line. On a 240 px wide screen that is 10 px up and 20 px
            // down.
            if (this.rising) {
                // Rising hides the bullet until updateBullet makes it visible again.
                this.bulletSprite.setVisible(false);
                this.playerFrame = 7;
                if (this.playerY > AdBanners.bannerMargin + this.playerSprite.getHeight()) {
                    this.playerY -= this.screenWidth / 24;
                }
            } else {
                this.rising = false;
                if (this.playerY < this.screenHeight / 3 + this.screenWidth / 6 + this.playerSprite.getHeight()) {
                    this.playerFrame = 7;
                    this.playerY += this.screenWidth / 12;
                }
            }
            // Hit timers: while a flag is set its counter grows by one per paint, the sprite is
            // hidden from count 3 to 59, and at 60 it is shown again with flag and counter
            // cleared. For the first two counts zombie 1 stays visible in its hit frame 11.
            if (this.zombie1Hit) {
                this.zombie1Timer = this.zombie1Timer + 1;
                this.zombie1Frame = 11;
                if (this.zombie1Timer < 60 && this.zombie1Timer > 2) {
                    this.zombie1Sprite.setVisible(false);
                }
            }
            if (this.zombie1Timer == 60) {
                this.zombie1Sprite.setVisible(true);
                this.zombie1Frame = 0;
                this.zombie1Hit = false;
                this.zombie1Timer = 0;
            }
            if (this.zombie2Hit) {
                this.zombie2Timer = this.zombie2Timer + 1;
                this.zombie2Frame = 11;
                if (this.zombie2Timer < 60 && this.zombie2Timer > 2) {
                    this.zombie2Sprite.setVisible(false);
                }
            }
            if (this.zombie2Timer == 60) {
                this.zombie2Sprite.setVisible(true);
                this.zombie2Frame = 0;
                this.zombie2Hit = false;
                this.zombie2Timer = 0;
            }
            if (this.zombie3Timer == 60) {
                this.zombie3Sprite.setVisible(true);
                this.zombie3Hit = false;
                this.zombie3Timer = 0;
            }
            // The bat hit uses the same 3-to-59 hide and 60 reset, without changing the bat's
            // frame.
            if (this.batHit) {
                this.batTimer = this.batTimer + 1;
                if (this.batTimer > 2 && this.batTimer < 60) {
                    this.batSprite.setVisible(false);
                }
            }
            if (this.batTimer == 60) {
                this.batSprite.setVisible(true);
                this.batFrame = 0;
                this.batHit = false;
                this.batTimer = 0;
            }
            // bossHit holds the bat on frame 4 while bossTimer counts to 60, where the bat is
            // shown again and the flag cleared.
            if (this.bossHit) {
                this.bossTimer++;
                this.batFrame = 4;
                if (this.bossTimer > 2 && this.batTimer < 60) {
                    this.batSprite.setVisible(false);
                }
            }
            if (this.bossTimer == 60) {
                this.batSprite.setVisible(true);
                this.batFrame = 0;
                this.bossHit = false;
                this.bossTimer = 0;
            }
            // A bullet hit holds the plant on frame 6 and hides it on the same 60-paint schedule.
            if (this.plantHit) {
                this.plantHitTimer++;
                this.plantFrame = 6;
                if (this.plantHitTimer > 2 && this.plantHitTimer < 60) {
                    this.plantSprite.setVisible(false);
                }
            }
            if (this.plantHitTimer == 60) {
                this.plantSprite.setVisible(true);
                this.plantFrame = 0;
                this.plantHit = false;
                this.plantHitTimer = 0;
            }
            // A collected coin hides from the first paint after collection and reappears when its
            // counter reaches 25.
            if (this.coinHit) {
                this.goldTimerA++;
                this.goldSpriteB.setVisible(false);
            }
            if (this.goldTimerA == 25) {
                this.goldSpriteB.setVisible(true);
                this.coinHit = false;
                this.goldTimerA = 0;
            }
            if (this.goldHit) {
                this.goldTimer++;
                this.goldSpriteA.setVisible(false);
            }
            if (this.goldTimer == 25) {
                this.goldSpriteA.setVisible(true);
                this.goldHit = false;
                this.goldTimer = 0;
            }
            // Each shake paint drops the player by screenWidth / 4, which is 60 px on a 240 px
            // wide screen. After 5 such paints the game is lost and playerY returns to the base
            // line.
            if (this.shakeActive) {
                this.playerY += this.screenWidth / 4;
                this.shakeCounter++;
            }
            if (this.shakeCounter == 5) {
                this.gameLost = true;
                this.playerY = this.screenHeight / 3 + this.screenWidth / 6 + this.playerSprite.getHeight();
                this.shakeActive = false;
                this.shakeCounter = 0;
            }
            // After touching the player a zombie stays hidden for 50 paints, then shows again with
            // its flag cleared.
            if (this.zombie1Attacking) {
                this.zombie1Sprite.setVisible(false);
                this.zombie1AttackTimer++;
            }
            if (this.zombie1AttackTimer == 50) {
                this.zombie1Sprite.setVisible(true);
                this.zombie1Attacking = false;
                this.zombie1AttackTimer = 0;
            }
            if (this.zombie3AttackTimer == 50) {
                this.zombie3Sprite.setVisible(true);
                this.zombie3Attacking = false;
                this.zombie3AttackTimer = 0;
            }
            if (this.zombie2Attacking) {
                this.zombie2Sprite.setVisible(false);
                this.zombie2AttackTimer++;
            }
            if (this.zombie2AttackTimer == 50) {
                this.zombie2Sprite.setVisible(true);
                this.zombie2Attacking = false;
                this.zombie2AttackTimer = 0;
            }
            // The plant follows the same 50-paint hide after touching the player.
            if (this.plantAttacking) {
                this.plantPlayerTimer++;
                this.plantSprite.setVisible(false);
            }
            if (this.plantPlayerTimer == 50) {
                this.plantSprite.setVisible(true);
                this.plantAttacking = false;
                this.plantPlayerTimer = 0;
            }
        } else if (currentState == stateHelp) {
            // In the help state helperScreen draws instead of the game; the banners below are
            // still drawn over it.
            this.helperScreen.draw(g);
        }

        try
        {
            // Focus highlight: a yellow bar behind the top banner when menuIndex is 0 and behind
            // the bottom banner when it is baseIndex + 1. Both banners are drawn over it, shifted
            // by bottomOffset with anchor 0, which MIDP treats as TOP | LEFT, and any exception in
            // this block is ignored.
            if(menuIndex == 0){
            g.setColor(246, 234, 46);
            g.fillRect(0, -bottomOffset, AdBanners.topBanner.getWidth(), AdBanners.topBanner.getHeight() + 2);
            }
            if(menuIndex == baseIndex+1){
            g.setColor(246, 234, 46);
            g.fillRect(0, screenHeight - AdBanners.bottomBanner.getHeight() - 2 + bottomOffset, AdBanners.bottomBanner.getWidth(), AdBanners.bottomBanner.getHeight());
            }
            g.drawImage(AdBanners.bottomBanner, 0, screenHeight - AdBanners.bottomBanner.getHeight() + bottomOffset, 0);
            g.drawImage(AdBanners.topBanner, 0, -bottomOffset, 0);
        }
        catch(Exception exception)
        {

        }
        // The back image sits in the bottom-right corner; pointerPressed and pointerReleased test
        // the same rectangle.
        if (currentState != stateHelp) {
            g.drawImage(ImageUtil.backImage, screenWidth - ImageUtil.backImage.getWidth(), screenHeight - ImageUtil.backImage.getHeight(), 20);
        }
    }

    /**
     * This moves the bullet screenWidth / 12 right per call (20 px on a 240 px wide screen) at the
     * player's current height. Once past the right edge it hides, clears firing and goes back
     * to half its width from the left.
     */
    final void updateBullet() {
        // Visibility is forced on at every call, undoing the hide that paint applies while rising.
        this.bulletSprite.setVisible(true);
        this.bulletX += this.screenWidth / 12;
        this.bulletY = this.playerY + this.bulletSprite.getHeight() / 2;
        this.bulletSprite.setPosition(this.bulletX, this.bulletY);
        // At 240 wide the bullet starts near x 14 and moves 20 px per call, so it passes the edge
        // on about the twelfth call and then resets.
        if (this.bulletX > this.screenWidth) {
            this.firing = false;
            this.bulletSprite.setVisible(false);
            this.bulletX = this.bulletSprite.getWidth() / 2;
            this.bulletY = this.playerY + this.bulletSprite.getHeight() / 2;
        }
    }

    /**
     * Bat animation step: frames 0 to 2 step forward, 3 wraps to 0, and 4, set while bossHit, is
     * held. It runs once per code 5 or code 10 cell per paint.
     */
    private void advanceBatFrame() {
        if (this.batFrame < 0 || this.batFrame >= 3) {
            if (this.batFrame != 4) {
                this.batFrame = 0;
            }
        } else {
            this.batFrame++;
        }
    }

    /**
     * Puts the map back at column 0 with tileY on the base line, the same reset paint makes when
     * the map has scrolled past, but without reloading levelMap.
     */
    public final void resetScroll() {
        this.scrollOffset = 0;
        this.scrollX = this.scrollOffset;
        this.tileY = this.screenHeight / 3 + this.screenWidth / 6;
        this.tileColumn = 0;
        this.tileRow = 0;
    }

    /**
     * serviceRepaints blocks until the queued paint has returned, so one frame, and with it one
     * game step, is complete when this returns.
     */
    public final void redraw() {
        this.repaint();
        this.serviceRepaints();
    }

    /**
     * Counts calls while the ready image shows, and the tenth starts the round. If waitingForTap
     * is cleared earlier, tapTimer keeps its count and the next waiting period resumes from it.
     */
    public final void updateReadyTimer() {
        if (this.waitingForTap) {
            this.tapTimer++;
        }
        if (this.tapTimer == 10) {
            this.waitingForTap = false;
            this.gameRunning = true;
            this.tapTimer = 0;
        }
    }

    /**
     * In the game state keys set flags that paint acts on; in other states the key goes to
     * helperScreen. Nothing happens while the orientation is wrong.
     */
    protected final void keyPressed(int keyCode) {
        if (!this.orientationOk) {
            return;
        }
        if (currentState == stateGame) {
            switch (keyCode) {
                // Key code -7 stops the game and returns to the menu screen.
                case -7:
                    this.gameRunning = false;
                    this.midlet.StartMenuScreen();
                    return;
                case -6:
                case 'h':
                    return;
                // Key code -5 selects: focus 0 opens the top link, focus baseIndex + 1 the bottom
                // link, and focus on the game resumes from a pause or, if the game is stopped,
                // dismisses help and starts the ready countdown.
                case -5:
                    if (this.menuIndex == 0) {
                        this.adPending = true;
                        this.gameRunning = false;
                        openTopAd();
                        return;
                    }
                    if (this.menuIndex == this.baseIndex + 1) {
                        this.adPending = true;
                        this.gameRunning = false;
                        openBottomAd();
                        return;
                    }
                    if (this.menuIndex == this.baseIndex) {
                        if (this.adPending) {
                            this.adPending = false;
                            this.gameRunning = true;
                        }
                        if (!this.gameRunning) {
                            this.showHelp = false;
                            waitingForTap = true;
                        }
                    }
                    return;
                // Key code -2 moves focus forward with wrap, 1 → 2 → 0 → 1 with the default
                // indexes. Leaving the game pauses it through adPending, and landing on the game
                // clears the pause and runs it at once, skipping the ready countdown.
                case -2:
                    this.menuIndex++;
                    if (this.menuIndex != this.baseIndex) {
                        this.adPending = true;
                        this.waitingForTap = false;
                    }
                    if (this.menuIndex == this.baseIndex) {
                        this.adPending = false;
                        this.gameRunning = true;
                    }
                    if (this.menuIndex > this.maxIndex) {
                        this.adPending = true;
                        this.waitingForTap = false;
                        this.menuIndex = this.minIndex;
                    }
                    return;
                // Key code -1 moves focus backward the same way, 1 → 0 → 2 → 1.
                case -1:
                    this.menuIndex--;
                    if (this.menuIndex != this.baseIndex) {
                        this.adPending = true;
                        this.waitingForTap = false;
                    }
                    if (this.menuIndex == this.baseIndex) {
                        this.adPending = false;
                        this.gameRunning = true;
                    }
                    if (this.menuIndex < this.minIndex) {
                        this.adPending = true;
                        this.waitingForTap = false;
                        this.menuIndex = this.maxIndex;
                    }
                    return;
                // Key 4 and 'f' start a rise and key 6 fires; only the releases of 4 and 'f' end
                // anything, in keyReleased.
                case KEY_NUM4:
                    this.rising = true;
                    return;
                case KEY_NUM6:
                    this.firing = true;
                    return;
                case 'f':
                    this.rising = true;
                    return;
                default:
                    return;
            }
        } else {
            this.helperScreen.handleKey(keyCode);
            return;
        }
    }

    /**
     * Releases are only handled while the game runs. Releasing 4 or 'f' ends the rise and lifts
     * playerY once more by screenWidth / 8, which is 30 px on a 240 px wide screen.
     */
    protected final void keyReleased(int keyCode) {
        if (!this.orientationOk) {
            return;
        }
        // While the game is stopped releases are ignored, so a rise started before a pause stays
        // set.
        if (this.gameRunning) {
            switch (keyCode) {
                case -7:
                    this.gameRunning = false;
                    this.midlet.StartMenuScreen();
                    break;
                case KEY_NUM4:
                    this.rising = false;
                    this.playerY -= this.screenWidth / 8;
                    break;
                case KEY_NUM6:
                    break;
                case 'f':
                    this.rising = false;
                    this.playerY -= this.screenWidth / 8;
                    break;
                case 'h':
                    break;
            }
        }
    }

    /**
     * Checks run in order: the back corner wins; otherwise a tap steers or fires, then may end a
     * pause, then may start the ready countdown, then the banner strips open links and cancel that
     * countdown, and last a tap in the middle band dismisses help.
     */
    protected final void pointerPressed(int cursorX, int cursorY) {
        if (currentState == stateGame) {
            if (cursorX > this.screenWidth - ImageUtil.backImage.getWidth()
                    && cursorY > this.screenHeight - ImageUtil.backImage.getHeight()) {
                this.midlet.StartMenuScreen();
            } else {
                // The left half between the top banner plus margin and screenHeight minus
                // bottomOffset starts a rise and the right half fires; both need a running game
                // with the ready image gone.
                if (cursorX > 0 && cursorX < this.screenWidth / 2
                        && cursorY > AdBanners.topBanner.getHeight() + AdBanners.bannerMargin
                        && cursorY < this.screenHeight - this.bottomOffset
                        && !this.waitingForTap && this.gameRunning) {
                    this.rising = true;
                    this.playerFrame = 7;
                } else if (cursorX < this.screenWidth
                        && cursorX > this.screenWidth / 2
                        && cursorY > AdBanners.topBanner.getHeight() + AdBanners.bannerMargin
                        && cursorY < this.screenHeight - this.bottomOffset
                        && !this.waitingForTap && this.gameRunning) {
                    this.firing = true;
                }
                // Any tap with positive coordinates clears a pause and resumes at once; because
                // gameRunning is then true, the countdown check below does not fire.
                if (cursorX > 0 && cursorY > 0 && this.adPending) {
                    this.adPending = false;
                    this.waitingForTap = false;
                    this.gameRunning = true;
                }
                // A tap while the game is stopped, not lost, not paused and before the score board
                // restarts the ready countdown.
                if (!this.gameLost && !this.gameRunning && !this.adPending && !this.gameOverShown) {
                    this.waitingForTap = true;
                }
                if (this.gameLost) {
                    this.waitingForTap = false;
                }
                // Taps above the top banner's height, or in a strip of that same height at the
                // bottom, open the matching link and cancel the countdown.
                if (cursorY < AdBanners.topBanner.getHeight()) {
                    System.out.println("Top ADS");
                    this.waitingForTap = false;
                    openTopAd();
                } else if (cursorY >= this.screenHeight - AdBanners.topBanner.getHeight()) {
                    System.out.println("Bottum ADS");
                    this.waitingForTap = false;
                    openBottomAd();
                }
                // While help shows, a tap in the band between the banners, widened by bannerMargin
                // at each side, closes it and starts the countdown.
                if (cursorX < this.screenWidth && cursorX > 0
                        && cursorY > AdBanners.topBanner.getHeight() - AdBanners.bannerMargin
                        && cursorY < this.screenHeight - AdBanners.topBanner.getHeight() + AdBanners.bannerMargin
                        && this.showHelp) {
                    this.showHelp = false;
                    waitingForTap = true;

                }
            }
        } else if (currentState == stateHelp) {
            this.helperScreen.handlePointer(cursorX, cursorY);
        }
    }

    /**
     * Lifting in the back corner returns to the menu; lifting in the left play area ends a rise,
     * without a gameRunning check and without the extra lift keyReleased applies.
     */
    protected final void pointerReleased(int x, int y) {
        if (currentState == stateGame) {
            if (x > this.screenWidth - ImageUtil.backImage.getWidth()
                    && y > this.screenHeight - ImageUtil.backImage.getHeight()) {
                this.midlet.StartMenuScreen();

            }
            if (x > 0 && x < this.screenWidth / 2
                    && y > AdBanners.topBanner.getHeight() + AdBanners.bannerMargin
                    && y < this.screenHeight - this.bottomOffset) {
                this.rising = false;
                this.playerFrame = 7;
            }
        }
    }

    /**
     * Drags are ignored, so a rise lasts from press to release only.
     */
    protected final void pointerDragged(int x, int y) {
    }
}
