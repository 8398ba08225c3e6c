/*
 * Runs a four-slide onboarding pager with next, back and skip controls and a circular progress
 * ring that tracks the page. onCreate must fill the slide list before the adapter is built from
 * it. The adapter must be set before setUpViews and the listeners read its item count. A
 * page-change callback drives the ring and opens PayWallActivity from the fourth page. The
 * isPayWallStarted flag is shared between its scroll and select handlers to keep that launch to
 * one per visit. Skip goes straight to DashboardActivity.
 */
package com.quarofen.randomtimer.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.quarofen.randomtimer.R
import com.quarofen.randomtimer.adapter.OnBoardingAdapter
import com.quarofen.randomtimer.helpers.PrefManager
import com.quarofen.randomtimer.model.IntroSlider
import java.util.ArrayList

class OnboardingActivity : AppCompatActivity() {
    /**
     * Filled by addContentInModel and passed to the adapter, so its order is the page order.
     */
    private var introSlider : ArrayList<IntroSlider> = arrayListOf()

    private lateinit var mAdapter: OnBoardingAdapter
    /**
     * Set when page 3 starts opening PayWallActivity, and cleared when another page is selected.
     */
    private var isPayWallStarted = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        addContentInModel()
        setUpAdapter()
        setUpViews()
        setUpListeners()
    }

    private fun setUpAdapter() {
        mAdapter = OnBoardingAdapter(introSlider)
        findViewById<ViewPager2>(R.id.onboardVP).adapter = mAdapter
        // Progress tracks the page: 0→25, 1→50, 2→75. Page 3 opens PayWallActivity once per visit,
        // though a drag on it repeats this callback. Subscribed users get it right away. Otherwise
        // the ring fills to 100 and it opens 2000 ms later.
        findViewById<ViewPager2>(R.id.onboardVP).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                if (position == 0) {
                    // ViewPager2 reports the leftmost visible page here, so during a swipe from
                    // page 1 to page 2 the ring stays at the page-1 value until page 2 is reached.
                    findViewById<CircularProgressBar>(R.id.pinkCircularProgressBar).setProgressWithAnimation(25f,1000)
                }else if (position == 1){
                    findViewById<CircularProgressBar>(R.id.pinkCircularProgressBar).setProgressWithAnimation(50f,1000)
                }else if (position == 2){
                    findViewById<CircularProgressBar>(R.id.pinkCircularProgressBar).setProgressWithAnimation(75f,1000)
                }else if (position == 3 && !isPayWallStarted){
                    isPayWallStarted = true
                    if(PrefManager.getSubscribe(this@OnboardingActivity)){
                        startActivity(Intent(this@OnboardingActivity, PayWallActivity::class.java))
                    }else{
                        // The ring is filled to 100 first so the 1000 ms animation finishes before
                        // the 2000 ms delay starts the paywall.
                        findViewById<CircularProgressBar>(R.id.pinkCircularProgressBar).setProgressWithAnimation(100f,1000)
                        Handler(Looper.getMainLooper()).postDelayed({
                            startActivity(Intent(this@OnboardingActivity, PayWallActivity::class.java))
                        }, 2000)
                    }
                }

            }
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Clearing the flag only off page 3 means returning to page 3 later opens the
                // paywall again.
                if (position != 3) isPayWallStarted = false
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }
        })

    }

    private fun setUpViews() {
        // This is the one-based number of the current page; at creation the pager is on index 0,
        // so the back icon is shown whenever the adapter has more than one item.
        val position = findViewById<ViewPager2>(R.id.onboardVP).currentItem + 1
        if (position < mAdapter.itemCount) {
            findViewById<ImageView>(R.id.backIV).visibility = View.VISIBLE
        }
    }

    private fun setUpListeners() {

        findViewById<ImageView>(R.id.nextIV).setOnClickListener {
            // Here the value is the index of the next page, e.g. on index 1 it is 2, which is
            // valid while it is below the item count.
            val position = findViewById<ViewPager2>(R.id.onboardVP).currentItem + 1
            if (position < mAdapter.itemCount) {
                findViewById<ViewPager2>(R.id.onboardVP).setCurrentItem(
                    findViewById<ViewPager2>(
                        R.id.onboardVP
                    ).currentItem + 1
                )
                // The ring is shown and restarted at 25, after which the scroll callback animates
                // it to the value for the page being reached.
                findViewById<CircularProgressBar>(R.id.pinkCircularProgressBar).visibility = View.VISIBLE
                findViewById<CircularProgressBar>(R.id.pinkCircularProgressBar).setProgressWithAnimation(25f,1000)
            } else {
                // On the last page there is no next index, so only a toast is shown and the pager
                // stays put.
                Toast.makeText(this@OnboardingActivity, "Move to home", Toast.LENGTH_SHORT).show()
            }
        }

        findViewById<ImageView>(R.id.backIV).setOnClickListener {
            // For example, on index 2 this is 3, so the pager moves back to index 1.
            val position = findViewById<ViewPager2>(R.id.onboardVP).currentItem + 1
            // Going back works from every page but the first.
            if (position > 1) {
                findViewById<ViewPager2>(R.id.onboardVP).setCurrentItem(
                    findViewById<ViewPager2>(
                        R.id.onboardVP
                    ).currentItem - 1
                )
            }
        }

        findViewById<TextView>(R.id.skipTV).setOnClickListener {
            // Starts the dashboard on top without finishing this activity.
            startActivity(Intent(this@OnboardingActivity,DashboardActivity::class.java))
        }
    }


    private fun addContentInModel() {
        // Slides alternate between filling the first text field and the second, each with its own
        // image.
        introSlider.add(IntroSlider(getString(R.string.on_boarding_heading_1),"",R.mipmap.on_boarding_image_one))
        introSlider.add(IntroSlider("",getString(R.string.on_boarding_heading_2),R.mipmap.on_boarding_image_two))
        introSlider.add(IntroSlider(getString(R.string.on_boarding_heading_3),"",R.mipmap.on_boarding_image_three))
        introSlider.add(IntroSlider("",getString(R.string.on_boarding_heading_4),R.mipmap.on_boarding_image_four))
    }


}
