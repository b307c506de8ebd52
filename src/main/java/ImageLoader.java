import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * An image read from the MIDlet's resources or from a stream.
 */
public class ImageLoader {
	Image image;

	private ImageLoader(Image image) {
		this.image = image;
	}

	/** Throws IOException when the resource is missing or unreadable. */
	public static ImageLoader fromResource(String name) throws IOException {
		return new ImageLoader(Image.createImage(name));
	}

	/** Throws IOException when the stream holds no readable image. */
	public static ImageLoader fromStream(InputStream stream) throws IOException {
		if(stream == null) throw new IOException("No image");
		return new ImageLoader(Image.createImage(stream));
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	/** A copy scaled to the given width, keeping the aspect ratio. */
	public ImageLoader scaleToWidth(int width) {
		int w = getWidth(), h = getHeight();
		int height = Math.max(1, h * width / w);
		int[] source = new int[w * h];
		int[] scaled = new int[width * height];
		image.getRGB(source, 0, w, 0, 0, w, h);
		for(int y = 0; y < height; y++)
			for(int x = 0; x < width; x++)
				scaled[y * width + x] = source[(y * h / height) * w + x * w / width];
		return new ImageLoader(Image.createRGBImage(scaled, width, height, true));
	}
}
