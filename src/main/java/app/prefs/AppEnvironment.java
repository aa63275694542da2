package app.prefs;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class AppEnvironment {

    public final Context appContext;

    public AppEnvironment(Context context) {
        this.appContext = context;
    }

    FileOutputStream openOutput(String fileName) throws FileNotFoundException {
        return appContext.openFileOutput(fileName, Context.MODE_PRIVATE);
    }

    public String getPackageName() {
        return appContext.getPackageName();
    }
}
