/*
 * Live wallpaper service whose engine only inherits the default Engine behaviour.
 */
package us.dravedex.tvmasters;

import android.service.wallpaper.WallpaperService;

public class Wal extends WallpaperService 
{
	@Override
	public Engine onCreateEngine() 
	{
		return new WallpaperEngine();
	}
	
	class WallpaperEngine extends Engine
	{
		public WallpaperEngine()
		{
			
		}

	}

}
