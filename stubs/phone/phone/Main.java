/*
 * Starts the phone stand-in with the backend stand-in: the backend on a free port of this machine
 * (args: [data.json]), then the app under Robolectric pointed at it (StaticParams.HTTPURL).
 */
package phone;

import java.io.File;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import server.Backend;

public class Main {
	public static void main(String[] args) throws Exception {
		Backend backend = Backend.start(Integer.getInteger("backend.port", 0), args.length > 0 ? new File(args[0]) : null);
		System.setProperty("phone.backend", "http://127.0.0.1:" + backend.port() + "/");
		Result result = new JUnitCore().run(PhoneSession.class);
		for (org.junit.runner.notification.Failure f : result.getFailures()) {
			System.out.println(f.getTrace());
		}
		backend.stop();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
