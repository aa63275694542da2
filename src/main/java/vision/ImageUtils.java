/*
 * Converts a camera ImageProxy in YUV planes to an upright Bitmap. The planes are packed into one
 * NV21 byte array, compressed to JPEG, decoded, then rotated by the frame's rotation. When the U
 * and V buffers form one interleaved region a fast bulk copy is used; otherwise each plane is
 * copied row by row.
 */
package vision;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image.Plane;
import android.util.Log;

import androidx.camera.core.ImageProxy;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public abstract class ImageUtils {

    private static boolean hasSemiPlanarChroma(Plane[] planesIn, int width, int height) {
        Plane planeU = planesIn[1];
        Plane planeV = planesIn[2];
        ByteBuffer bufferU = planeU.getBuffer();
        ByteBuffer bufferV = planeV.getBuffer();
        // V's start moves forward by one and U's end moves back by one, so if the two views share
        // memory offset by a byte they compare equal. The shifted V must then hold exactly w*h/2-2
        // bytes, which is 153598 for 640x480. Position and limit are restored afterwards, so later
        // reads begin where they did.
        int vPos = bufferV.position();
        int uLim = bufferU.limit();
        bufferV.position(vPos + 1);
        bufferU.limit(uLim - 1);
        boolean overlaps = bufferV.remaining() == (width * height * 2 / 4 - 2)
            && bufferV.compareTo(bufferU) == 0;
        bufferV.position(vPos);
        bufferU.limit(uLim);
        return overlaps;
    }

    public static Bitmap toBitmap(ImageProxy image) {
        FrameMetadata frameMetaData =
            new FrameMetadata.FrameMetadataBuilder()
                .setWidth(image.getWidth())
                .setHeight(image.getHeight())
                .setRotation(image.getImageInfo().getRotationDegrees())
                .build();
        ByteBuffer nv21Buffer = toNv21Buffer(image.getImage().getPlanes(), image.getWidth(),
            image.getHeight());
        return nv21ToBitmap(nv21Buffer, frameMetaData);
    }

    public static Bitmap nv21ToBitmap(ByteBuffer nv21Buffer, FrameMetadata frameMetaData) {
        // Rewinds first so the whole buffer is copied even if earlier reads moved its position.
        nv21Buffer.rewind();
        int limit = nv21Buffer.limit();
        byte[] bytes = new byte[limit];
        nv21Buffer.get(bytes, 0, limit);

        try {
            YuvImage previewImage =
                new YuvImage(
                    bytes, 17, frameMetaData.getWidth(), frameMetaData.getHeight(), null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            previewImage
                .compressToJpeg(
                    new Rect(0, 0, frameMetaData.getWidth(), frameMetaData.getHeight()), 80, stream);
            Bitmap bmp = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
            stream.close();
            return rotateAndFlip(bmp, frameMetaData.getRotation(), false, false);
        } catch (Exception e) {
            Log.e("VisionProcessorBase", "Error: " + e.getMessage());
            return null;
        }
    }

    private static Bitmap rotateAndFlip(Bitmap bmp, int rotation, boolean horizontal,
                                        boolean vertical) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) rotation);
        matrix.postScale(horizontal ? -1.0F : 1.0F, vertical ? -1.0F : 1.0F);
        Bitmap rotatedBitmap =
            Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        // Recycle the old bitmap if it has changed.
        if (rotatedBitmap != bmp) {
            // After this the caller's input bitmap may be recycled, so only the returned bitmap
            // should be used.
            bmp.recycle();
        }
        return rotatedBitmap;
    }

    private static void copyPlaneRows(Plane plane, int width, int height, byte[] data, int offset, int outputStride) {
        ByteBuffer buffer = plane.getBuffer();
        buffer.rewind();
        // Row stride could differ from pixel stride; pixel stride is the step within a row.
        int numRow = (buffer.limit() + plane.getRowStride() - 1) / plane.getRowStride();
        // An empty buffer copies nothing, which also avoids dividing by zero below.
        if (numRow == 0) {
            return;
        }
        int scaleFactor = height / numRow;
        int numCol = width / scaleFactor;
        int rowStart = 0;
        for (int row = 0; row < numRow; row++) {
            int colStart = rowStart;
            for (int col = 0; col < numCol; col++) {
                // The absolute get leaves the buffer's position alone, and output steps by
                // outputStride so that two chroma planes can interleave.
                data[offset] = buffer.get(colStart);
                offset += outputStride;
                colStart += plane.getPixelStride();
            }
            rowStart += plane.getRowStride();
        }
    }

    private static ByteBuffer toNv21Buffer(Plane[] planesIn, int width, int height) {
        int ySize = width * height;
        // Room for the Y plane plus half as much chroma: 640x480 gives 307200 + 153600 = 460800
        // bytes.
        byte[] nv21 = new byte[ySize / 4 * 2 + ySize];
        if (hasSemiPlanarChroma(planesIn, width, height)) {
            // The U and V planes overlap as one interleaved buffer, so the chroma
            // can be copied as a whole: the first V byte, then the U buffer.
            Plane planeY = planesIn[0];
            Plane planeU = planesIn[1];
            planeY.getBuffer().get(nv21, 0, ySize);
            ByteBuffer bufferU = planeU.getBuffer();
            planesIn[2].getBuffer().get(nv21, ySize, 1);
            // For 640x480, one V byte plus 153599 U bytes fill the 153600 chroma bytes exactly;
            // these relative reads move the buffers' positions.
            bufferU.get(nv21, ySize + 1, 2 * ySize / 4 - 1);
        } else {
            // Planes may be padded, so copy them row by row, interleaving V and U.
            copyPlaneRows(planesIn[0], width, height, nv21, 0, 1);
            copyPlaneRows(planesIn[1], width, height, nv21, ySize + 1, 2);
            // V lands on even offsets from ySize and U on odd ones, which gives NV21's V-then-U
            // order.
            copyPlaneRows(planesIn[2], width, height, nv21, ySize, 2);
        }
        return ByteBuffer.wrap(nv21);
    }
}
