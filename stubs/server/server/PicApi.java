// The app's backend stand-in (not the real server): pictures.
package server;

import static server.Store.obj;

/**
 * Pictures: upload (multipart, part "file") and download by id. outPic (thumbnail) and outMaxPic
 * (full size) both answer the stored bytes: the stand-in does not scale.
 */
public class PicApi {
	private final Store store;

	public PicApi(Backend b) {
		this.store = b.store;
		b.on("picActionAPP!upload", this::upload);
		b.on("picActionAPP!outPic", this::out);
		b.on("picActionAPP!outMaxPic", this::out);
		b.on("picActionAPP!getPicName", this::getPicName);
	}

	/**
	 * ?fileFileName=<name> + multipart part "file" -> the new picture id as plain text (what the
	 * callers keep as the picture id), or "ERROR" when no file came.
	 */
	Object upload(Request r) {
		if (r.file == null || r.file.length == 0) {
			return "ERROR";
		}
		String name = !r.p("fileFileName").trim().isEmpty() ? r.p("fileFileName").trim() : r.fileName;
		String id = store.nextId("P");
		store.pictures.put(id, new Store.Picture(name.isEmpty() ? id + ".jpg" : name, r.file));
		return id;
	}

	/** ?id= -> the picture's bytes (content type from its extension), 404 for an unknown id. */
	Object out(Request r) {
		Store.Picture p = store.pictures.get(r.p("id").trim());
		if (p == null) {
			return Backend.Reply.notFound("no picture " + r.p("id"));
		}
		return Backend.Reply.bytes(type(extension(p.name())), p.bytes());
	}

	/** id -> {"picname": the extension with its dot, e.g. ".jpg"}; "" for an unknown id. */
	Object getPicName(Request r) {
		Store.Picture p = store.pictures.get(r.p("id").trim());
		if (p == null) {
			return "";
		}
		String ext = extension(p.name());
		return obj("picname", ext.isEmpty() ? ".jpg" : ext);
	}

	static String extension(String name) {
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot).toLowerCase();
	}

	static String type(String ext) {
		switch (ext) {
		case ".png":
			return "image/png";
		case ".gif":
			return "image/gif";
		case ".jpg":
		case ".jpeg":
			return "image/jpeg";
		default:
			return "application/octet-stream";
		}
	}
}
