/*
 * Holds one SWT Image made from many kinds of input: an Image, ImageData, a stream, another
 * SWT_Image (copied), a JMo_Image, an SWT system image id, or a file path. Width, height and
 * dispose are passed to the held Image. toJayMoImage converts back through its ImageData.
 */
package org.quatevia.ext.swt.graphic;

import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.sys.file.I_File;
import de.mn77.lib.graphic.MImageX;

import java.awt.image.BufferedImage;
import java.awt.image.DirectColorModel;
import java.io.File;
import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.widgets.Display;
import org.quatevia.lib.graphic.JMo_Image;

public class SWT_Image {

	/**
	 * Returns the given object itself when it already is an SWT_Image, so no copy is made.
	 */
	public static SWT_Image newDirect( final Object image ) {
		Err.ifNull( image );
		return image instanceof SWT_Image
			? (SWT_Image)image
			: new SWT_Image( image );
	}

	private Image image = null;


	public SWT_Image( Object img ) {
		Err.ifNull( img );
		// A non-empty String array is replaced by its first element before the type checks, so a
		// path passed in an array is loaded as a file.
		if( img instanceof String[] && ((String[])img).length > 0 ) img = ((String[])img)[0];
		if( img instanceof Image )
			this.image = (Image)img;
		else if( img instanceof ImageData )
			this.image = new Image( Display.getDefault(), (ImageData)img );
		else if( img instanceof InputStream )
			this.image = this.iLoad( img );
		else if( img instanceof SWT_Image )
			this.image = new Image( null, ((SWT_Image)img).getImage(), SWT.IMAGE_COPY );
		else if( img instanceof JMo_Image )
			this.image = new Image( Display.getDefault(), this.iConvertToSWT( (BufferedImage)((JMo_Image)img).internalGet().getImage() ) ); // SWTVariante von jmoImage
		else if( img instanceof Integer )
			this.image = Display.getDefault().getSystemImage( (Integer)img );
		else
			if( img instanceof String ) {
				// A path is checked for existence before loading. Any class not matched above is
				// rejected.
				final File file = new File( img + "" );
				if( !file.exists() ) throw Err.invalid( "File is missing", img );
				this.image = this.iLoad( img );
			}
			else
				throw Err.invalid( "Invalid class", img.getClass().getCanonicalName() );
	}

	public SWT_Image( final I_File img ) throws Err_FileSys {
		Err.fsIfMissing( img );
		this.image = this.iLoad( img );
	}

	public SWT_Image copy() {
		return new SWT_Image( new Image( null, this.image, SWT.IMAGE_COPY ) );
	}

	public void dispose() {
		this.image.dispose();
	}

	public int getHeight() {
		return this.image.getBounds().height;
	}

	public Image getImage() {
		return this.image;
	}

	public int getWidth() {
		return this.image.getBounds().width;
	}

	public boolean isDisposed() {
		return this.image.isDisposed();
	}

	/**
	 * Streams are read directly and anything else is read as a path through its string form. Only
	 * the first frame, data[0], is kept.
	 */
	private Image iLoad( final Object o ) {
		final ImageLoader loader = new ImageLoader();
		final ImageData[] data = o instanceof InputStream
			? loader.load( (InputStream)o )
			: loader.load( o + "" );
		return new Image( null, data[0] );
	}

	public JMo_Image toJayMoImage() {
		final ImageData data = this.image.getImageData(); // swt
		final MImageX img = new MImageX( data ); // mnlib
		return new JMo_Image( img );
	}

	/**
	 * The palette is built from the red, green and blue masks of the image's color model, which
	 * must be a DirectColorModel or the cast fails. Each pixel is copied row by row as the int
	 * returned by getRGB.
	 */
	private ImageData iConvertToSWT( final BufferedImage bufferedImage ) {
		final DirectColorModel colorModel = (DirectColorModel)bufferedImage.getColorModel();
		final PaletteData palette = new PaletteData( colorModel.getRedMask(), colorModel.getGreenMask(), colorModel.getBlueMask() );
		final ImageData data = new ImageData( bufferedImage.getWidth(), bufferedImage.getHeight(), colorModel.getPixelSize(), palette );
		int rgb = 0;
		for( int y = 0; y < data.height; y++ )
			for( int x = 0; x < data.width; x++ ) {
				rgb = bufferedImage.getRGB( x, y );
				data.setPixel( x, y, rgb );
			}
		return data;
	}

}
