/*
 * Shows a transparent Rajawali surface with one textured sphere that spins on a timer and can be
 * turned by horizontal drags. The view works out a radius from its two side lengths and passes it
 * to the nested renderer, which builds the sphere and camera in initScene. startAutoRotate and
 * stopAutoRotate create and cancel the renderer's Timer. Touches call rotateBy, which turns the
 * sphere and clears the autoRotate flag that each timer tick checks; ACTION_UP sets the flag
 * again.
 */
package com.velreria.home_page.feature.earth

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import com.velreria.home_page.feature.R
import java.util.Timer
import java.util.TimerTask
import org.rajawali3d.Object3D
import org.rajawali3d.materials.Material
import org.rajawali3d.materials.textures.ATexture
import org.rajawali3d.materials.textures.Texture
import org.rajawali3d.math.vector.Vector3
import org.rajawali3d.renderer.Renderer
import org.rajawali3d.view.SurfaceView

/**
 * The two-size constructor sets longSide and shortSide from its arguments; the attribute constructor
 * takes them from the display size before building the renderer.
 */
class EarthView:SurfaceView {
    /**
     * Assigned by initRenderer in both constructors; the public rotation methods reach the
     * renderer only through it.
     */
    protected var mRenderer:EarthRenderer? = null

    /**
     * Pixel lengths of the longer and shorter side; each constructor fills both before calling
     * initRenderer, which reads them.
     */
    private var longSide:Int = 0
    private var shortSide:Int = 0

    constructor(context: Context, width:Int, height:Int) : super(context) {
        // Equal sizes take the else branch, which gives the same value to both sides.
        if (width > height) {
            shortSide = height
            longSide = width
        } else {
            shortSide = width
            longSide = height
        }
        initRenderer()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val metrics = context.resources.displayMetrics
        // Uses the whole display's size, not the view's laid-out size; for a 1080 by 2340 display,
        // shortSide is 1080 and longSide is 2340.
        shortSide = minOf(metrics.widthPixels, metrics.heightPixels)
        longSide = maxOf(metrics.widthPixels, metrics.heightPixels)
        initRenderer()
    }

    private fun initRenderer() {
        mIsTransparent = true
        // half of the view's diagonal, scaled against the long side
        val sphereRadius: Float = kotlin.math.sqrt(((shortSide / 2f) * (shortSide/2f) + (longSide / 2f) * (longSide / 2f)).toDouble()).toFloat()
        // The value passed on is the full diagonal over the long side, so it is at least 1. For
        // 1080 by 2340 the half-diagonal is about 1288.6, and 1288.6 / 2340 * 2 is about 1.10; a
        // square gives about 1.41. A long side of 0 makes this 0/0, which is NaN.
        mRenderer = EarthRenderer(context, sphereRadius / longSide * 2)
        setSurfaceRenderer(mRenderer)
    }

    fun stopAutoRotate() {
        mRenderer?.stopRotation()
    }

    fun startAutoRotate() {
        mRenderer?.startRotation()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    var lastTouchX:Float = 0f

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Turns by zero only to clear autoRotate, so the timer stops spinning the sphere
                // while a finger is down.
                mRenderer?.rotateBy(0f)
            }
            MotionEvent.ACTION_MOVE ->{
                // Equals (x - lastTouchX) / 10 degrees, and rotateBy negates it again. A 50 px
                // drag to the right gives rotateBy(5) and a -5 degree turn about Y, the same sense
                // as the timer's -0.1 step.
                mRenderer?.rotateBy(-(lastTouchX - x) / 10)
            }
            MotionEvent.ACTION_UP -> {
                mRenderer?.resumeAutoRotate()
            }
        }
        // Stored after every event, so the first move is measured from the touch-down point.
        lastTouchX = x
        // Returning true for every action, ACTION_DOWN included, keeps the later events of the
        // gesture coming to this view.
        return true
    }

    /**
     * Rajawali renderer that holds the sphere and its spin state; sphereRadius is in scene units,
     * as computed by the view.
     */
    class EarthRenderer(context: Context, private val sphereRadius:Float): org.rajawali3d.renderer.Renderer(context) {
        private var sphere: Object3D? = null
        /**
         * Both are null while no rotation runs; startRotation sets them and stopRotation cancels
         * and clears them.
         */
        private var rotationTimer: Timer? = null
        private var rotationTask: TimerTask? = null
        /**
         * Degrees per timer tick. At the 30 ms period there are about 33 ticks a second, so the
         * sphere turns about -3.3 degrees a second.
         */
        private val rotationStep = -0.1f
        private var rotationAngle = rotationStep
        /**
         * Read on the Timer's thread at each tick and written by the touch path; while it is
         * false, ticks skip the rotation.
         */
        private var autoRotate:Boolean = true;

        private val lightingColor = Color.parseColor("#1833FF")
        private val sphereColor = Color.parseColor("#1833FF")
        private val lightingColor1 = Color.parseColor("#331833FF")

        private val currencyIconIds = ArrayList<Int>()
        private val currencyFlagIds = ArrayList<Int>()
        private val currencyLabelIds = ArrayList<Int>()
        private val rotationMode = 2

        override fun initScene() {
            try {
                val material = Material()
                // A TextureException here skips the rest of the block, so sphere stays null and
                // later rotate calls do nothing through their null checks.
                material.addTexture(Texture("earthColors", R.drawable.map))
                // A color influence of 0 lets the texture alone give the sphere its color.
                material.setColorInfluence(0f)
                val earthSphere = org.rajawali3d.primitives.Sphere(sphereRadius, 72, 72)
                earthSphere.setMaterial(material)
                earthSphere.setX(0.0)
                earthSphere.setY(0.0)
                earthSphere.setZ(0.0)
                this.sphere = earthSphere
                this.getCurrentScene().addChild(this.sphere)
            } catch (textureException: ATexture.TextureException) {
                textureException.printStackTrace()
            }
            // Camera setup runs even when the sphere was not built.
            this.getCurrentCamera().enableLookAt();
            this.getCurrentCamera().setLookAt(0.0, 0.0, 0.0);
            // The up axis leans toward negative x, so the sphere's Y spin axis appears tilted on
            // screen.
            this.getCurrentCamera().setUpAxis(-0.24, 1.0, 0.0);
            // inverse negates the position vector, which puts the camera at the point opposite its
            // current position across the origin it looks at.
            this.getCurrentCamera().setPosition(this.getCurrentCamera().getPosition().apply { inverse() })
        }

        /**
         * Does nothing when rotation was never started, since every step goes through a null
         * check.
         */
        fun stopRotation() {
            this.rotationTimer?.cancel()
            this.rotationTimer?.purge()
            this.rotationTimer = null
            this.rotationTask?.cancel()
            this.rotationTask = null
        }

        fun startRotation() {
            // Each call makes a new Timer and replaces the stored one, so stopRotation cancels
            // only the most recent one.
            this.rotationTimer = Timer()
            this.rotationTask = object : TimerTask() {
                override fun run() {
                    if (autoRotate) {
                        // Runs on the Timer's own thread, not the render thread, every 30 ms with
                        // no initial delay.
                        sphere?.rotate(Vector3.Axis.Y, rotationAngle.toDouble());
                    }
                }
            }
            this.rotationTimer?.schedule(this.rotationTask, 0, 30)
        }

        fun resumeAutoRotate() {
            autoRotate = true;
        }

        /**
         * Negates the angle before turning; clearing autoRotate holds the timer's spin until
         * resumeAutoRotate is called.
         */
        fun rotateBy(angle: Float) {
            sphere?.rotate(Vector3.Axis.Y, -angle.toDouble())
            autoRotate = false;
        }

        override fun onRender(ellapsedRealtime: Long, deltaTime: Double) {
            super.onRender(ellapsedRealtime, deltaTime);
        }

        // Offsets and touches go to the view (EarthView.onTouchEvent turns the sphere), not here.
        override fun onOffsetsChanged(xOffset: Float, yOffset: Float, xOffsetStep: Float, yOffsetStep: Float, xPixelOffset: Int, yPixelOffset: Int) {}

        override fun onTouchEvent(event: MotionEvent) {}
    }
}
