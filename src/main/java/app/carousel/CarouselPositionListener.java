/*
 * Single callback that receives an int position.
 */
package app.carousel;

public interface CarouselPositionListener {

    void onPositionChanged(int position);

}
