/*
 * Loads images from the application's resources, logging failures and swallowing their exceptions,
 * so callers, including the pointer image setup, must handle a null result.
 */
import javax.microedition.lcdui.Image;

public final class ImageLoader
{

	// pointer image
	public static Image pointerImage;

	/**
	 * Initializes the pointer image.
	 */
	public static void loadPointerImage()
	{
		pointerImage = loadImage("/img/pointer.png");
	}

	/**
	 * Loads an image
	 */
	public final static Image loadImage(String fileName)
	{
		Image img = null;

		try
		{
			img = Image.createImage(fileName);
		}
		catch (Exception ignored)
		{
		}
		if (img == null)
		{
			System.out.println("Load image '" + fileName + "': ERROR!!!");
		}
		return img;
	}
}
