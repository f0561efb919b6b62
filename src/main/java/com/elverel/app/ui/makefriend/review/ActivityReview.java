/*
 * Lets the user score someone with one to five stars and then send or skip a comment. onCreate
 * binds the toolbar, five star images and three text views and attaches a ReviewClickListener to
 * each, told apart only by an integer code. showRating redraws the stars, the caption and the note
 * for a chosen score. The note starts hidden, and only a score of one reveals it.
 */
package com.elverel.app.ui.makefriend.review;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.elverel.app.R;

import reviewui.ReviewClickListener;

public class ActivityReview extends AppCompatActivity {

    public static final int DEFAULT_RATING = 0;

    public Toolbar toolbar;
    public ImageView starOne;
    public ImageView starTwo;
    public ImageView starThree;
    public ImageView starFour;
    public ImageView starFive;
    public TextView ratioCommentText;
    public TextView ratioNoteText;
    public TextView sendCommentText;
    public TextView ignoreText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_comment);

        toolbar = findViewById(R.id.toolbar);
        starOne = findViewById(R.id.img_star_one);
        starTwo = findViewById(R.id.img_star_two);
        starThree = findViewById(R.id.img_star_three);
        starFour = findViewById(R.id.img_star_four);
        starFive = findViewById(R.id.img_star_five);
        ratioCommentText = findViewById(R.id.text_ratio_comment);
        ratioNoteText = findViewById(R.id.text_ratio_note);
        sendCommentText = findViewById(R.id.text_send_comment);
        ignoreText = findViewById(R.id.text_ignore);

        toolbar.setNavigationIcon(R.drawable.action_back);
        toolbar.setNavigationContentDescription(R.string.action_back);
        // Code 7 goes to the back button, the stars take 0 to 4 from left to right, the send text
        // takes 5 and the ignore text 6. Each view is known to the listener only by this code.
        toolbar.setNavigationOnClickListener(new ReviewClickListener(this, 7));

        starOne.setOnClickListener(new ReviewClickListener(this, 0));
        starTwo.setOnClickListener(new ReviewClickListener(this, 1));
        starThree.setOnClickListener(new ReviewClickListener(this, 2));
        starFour.setOnClickListener(new ReviewClickListener(this, 3));
        starFive.setOnClickListener(new ReviewClickListener(this, 4));

        sendCommentText.setOnClickListener(new ReviewClickListener(this, 5));
        ignoreText.setOnClickListener(new ReviewClickListener(this, 6));

        // INVISIBLE keeps the note's space in the layout, so nothing shifts when showRating later
        // makes it visible.
        ratioNoteText.setVisibility(View.INVISIBLE);
    }

    /**
     * Fills the first rating stars from the left, empties the rest and sets a fixed caption for
     * that score. For example, 3 fills stars one to three, empties four and five and hides the
     * note. Only 1 shows the note. Any value outside 1 to 5 hits default and leaves the stars,
     * caption and note as they were.
     */
    public final void showRating(int rating) {
        switch (rating) {
            case 1:
                starOne.setImageResource(R.drawable.rating_fill_1);
                starTwo.setImageResource(R.drawable.rating_empty_1);
                starThree.setImageResource(R.drawable.rating_empty_1);
                starFour.setImageResource(R.drawable.rating_empty_1);
                starFive.setImageResource(R.drawable.rating_empty_1);
                ratioCommentText.setText("讓我害怕");
                ratioNoteText.setVisibility(View.VISIBLE);
                break;
            case 2:
                starOne.setImageResource(R.drawable.rating_fill_1);
                starTwo.setImageResource(R.drawable.rating_fill_1);
                starThree.setImageResource(R.drawable.rating_empty_1);
                starFour.setImageResource(R.drawable.rating_empty_1);
                starFive.setImageResource(R.drawable.rating_empty_1);
                ratioCommentText.setText("有點怪怪的");
                ratioNoteText.setVisibility(View.INVISIBLE);
                break;
            case 3:
                starOne.setImageResource(R.drawable.rating_fill_1);
                starTwo.setImageResource(R.drawable.rating_fill_1);
                starThree.setImageResource(R.drawable.rating_fill_1);
                starFour.setImageResource(R.drawable.rating_empty_1);
                starFive.setImageResource(R.drawable.rating_empty_1);
                ratioCommentText.setText("好人一枚");
                ratioNoteText.setVisibility(View.INVISIBLE);
                break;
            case 4:
                starOne.setImageResource(R.drawable.rating_fill_1);
                starTwo.setImageResource(R.drawable.rating_fill_1);
                starThree.setImageResource(R.drawable.rating_fill_1);
                starFour.setImageResource(R.drawable.rating_fill_1);
                starFive.setImageResource(R.drawable.rating_empty_1);
                ratioCommentText.setText("是個好咖");
                ratioNoteText.setVisibility(View.INVISIBLE);
                break;
            case 5:
                starOne.setImageResource(R.drawable.rating_fill_1);
                starTwo.setImageResource(R.drawable.rating_fill_1);
                starThree.setImageResource(R.drawable.rating_fill_1);
                starFour.setImageResource(R.drawable.rating_fill_1);
                starFive.setImageResource(R.drawable.rating_fill_1);
                ratioCommentText.setText("超級好咖");
                ratioNoteText.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        // Runs after the switch for every value, including values the switch ignored, so any call
        // gives the send text its positive background.
        sendCommentText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.text_button_main_positive, null));
    }
}
