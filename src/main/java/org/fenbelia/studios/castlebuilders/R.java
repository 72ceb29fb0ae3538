package org.fenbelia.studios.castlebuilders;

public final class R {

	private R() {
		// not instantiable
	}

    public static final class drawable {
    	
		private drawable() {
			// not instantiable
		}

		public static int ic_launcher = 0x7f010000;

    }
    public static final class string {
    	
    	private string() {
			// not instantiable
		}

		public static int app_name = 0x7f020000;

    }
    
    public static final class style {
    	
    	private style() {
			// not instantiable
		}
    	
        public static int GdxTheme = 0x7f030000;
    }
}
