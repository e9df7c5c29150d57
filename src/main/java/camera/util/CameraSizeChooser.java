/*
 * Picks a camera size. chooseSize sorts the candidates by width and returns the narrowest one
 * wider than minWidth whose width-to-height ratio is within 0.2 of the target. If none qualifies,
 * it falls back to findClosestSize, which ignores width.
 */
package camera.util;

import android.hardware.Camera;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraSizeChooser {
    public SizeComparator sizeComparator = new SizeComparator();
    public static CameraSizeChooser instance = null;

    public static CameraSizeChooser getInstance(){
        if (instance==null){
            instance = new CameraSizeChooser();
        }
        return instance;
    }

    public final boolean isRatioMatch(Camera.Size size, float screenRatio){
        double uncertainty = 0.2;
        // An absolute difference of ratios, e.g. 1280x720 gives 1.778, and a target of 1.6 differs
        // by 0.178, which is within 0.2.
        float relativeDifference = Math.abs(((float) size.width / size.height) - screenRatio);
        return relativeDifference<=uncertainty;
    }

    public final Camera.Size findClosestSize(List<Camera.Size> sizeList, float screenRatio){
        int index = 0;
        float bestSoFar = 100.0f;
        for (int i=0;i<sizeList.size();i++){
            Camera.Size size = sizeList.get(i);
            float diff = screenRatio - ((float) size.width / size.height);
            // Ties keep the earlier, narrower size, because only a strictly smaller gap replaces
            // the best so far.
            if (Math.abs(diff)<bestSoFar){
                bestSoFar = Math.abs(diff);
                index = i;
            }
        }
        return sizeList.get(index);
    }

    public Camera.Size chooseSize(List<Camera.Size> sizeList, int minWidth, float screenRatio){
        // Sorts the caller's list in place; a width must be strictly greater than minWidth to
        // qualify.
        Collections.sort(sizeList, sizeComparator);
        int index = 0;
        for (Camera.Size size : sizeList){
            if (size.width>minWidth && isRatioMatch(size, screenRatio)){
                break;
            }
            index++;
        }
        // Example: 640x480, 1280x720 and 1920x1080 with minWidth 700 and ratio 1.78 give 1280x720.
        // With minWidth 2000 nothing passes, and the closest ratio, again 1280x720, is returned.
        if (index==sizeList.size()){
            return findClosestSize(sizeList, screenRatio);
        }else {
            return sizeList.get(index);
        }
    }

    public class SizeComparator implements Comparator {

        @Override
        public int compare(Object object1, Object object2) {
            Camera.Size size1 = (Camera.Size) object1;
            Camera.Size size2 = (Camera.Size) object2;
            if (size1.width==size2.width){
                return 0;
            }else if (size1.width>size2.width){
                return 1;
            }else {
                return -1;
            }
        }
    }
}
