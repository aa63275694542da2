package app.analytics;

class ConfigFetchRunnable implements Runnable {

	final ConfigFetchTask outer;

	ConfigFetchRunnable(ConfigFetchTask outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.outer.requestConfig(outer.phase);
	}
	
}
