/*
 * Stand-in web service, one area of the app: its SOAP methods and REST paths (part of WebService).
 */
package standin;

class Notes {
	static void register() {
	}
}
