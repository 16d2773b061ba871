/*
 * Loads one image into fullImage with Glide. The res extra decides between a drawable looked up by
 * name in this package and a string that Glide resolves itself.
 */
package ir.galvolia.basirat.ui

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import ir.galvolia.basirat.R

/** Shows one image: "imageUrl" is a drawable name when "res" is "drawable", else an address. */
class ImageViewerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_viewer)
        // A missing extra becomes an empty string, so neither branch receives null.
        val image = intent.getStringExtra("imageUrl") ?: ""
        val imageView = findViewById<ImageView>(R.id.fullImage)
        // getIdentifier returns 0 when no drawable has that name.
        if (intent.getStringExtra("res") == "drawable") {
            Glide.with(this).load(resources.getIdentifier(image, "drawable", packageName)).into(imageView)
        } else {
            Glide.with(this).load(image).into(imageView)
        }
    }
}
