/*
 * Gathers 120 frame times, and when the buffer fills it averages them into a millisecond string
 * and starts over; getInfo returns the last average or the placeholder text.
 */
package se.draratia.axelsdiy.statesofrealization;

public class Benchmarker {
    private static final int NUMBER_OF_FRAMES = 120;
    private static float[] renderTimes = new float[NUMBER_OF_FRAMES];
    private static String info = "Calculating average... ";
    private static int counter = 0;

    public static void restart(){
        renderTimes = new float[NUMBER_OF_FRAMES];
        counter = 0;
    }

    public static void saveFrame(float frameTime){
        if(counter ==NUMBER_OF_FRAMES)return;
        renderTimes[counter] = frameTime;
        counter++;
        if(counter ==NUMBER_OF_FRAMES){
            float sum = 0;
            for(int i=0;i< NUMBER_OF_FRAMES;i++){
                sum+= renderTimes[i];
            }
            // Dividing by 1E6 turns nanoseconds into milliseconds, so an average of 16,700,000
            // becomes "16.7 ms".
            info = "Average render time:"+String.format("%.1f",(sum/NUMBER_OF_FRAMES)/1E6f)+" ms";
            // Resets counter to 0, so the next 120 frames are measured anew.
            restart();
        }
    }

    public static String getInfo(){
        return info;
    }

}
