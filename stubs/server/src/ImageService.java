import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the image hosts (posters, icons, avatars, banners, ad pictures: img.example,
 * images.example, v.img.example, cover-img.example, video-img.example, img26.cdn.example,
 * img31.example, face.passport.example), fetched by the image loader and the ad code. A picture path
 * (.jpg, .jpeg, .png, .gif, .webp) gets a plain placeholder: one solid PNG, 64x64, whose colour comes
 * from the path, so each picture is told apart and stays the same; an ad's video (.mp4) gets
 * FileService-made content. Other paths are a 404.
 */
public class ImageService implements Server.Service {

    @Override
    public void routes(Server r) {
        for (String host : new String[] {"img.example", "images.example", "v.img.example", "cover-img.example", "video-img.example",
                "img26.cdn.example", "img31.example", "face.passport.example"}) {
            r.onPrefix(host, "/", this::image);
        }
    }

    Server.Response image(Server.Request req) throws Exception {
        String path = req.path.toLowerCase();
        if (path.endsWith(".mp4")) {
            return FileService.file(req, "video/mp4", FileService.content(req.path, 64 * 1024));
        }
        if (!path.matches(".*\\.(jpg|jpeg|png|gif|webp)")) {
            return Server.Response.status(404, "not a picture");
        }
        int colour = 0x404040 | (req.path.hashCode() & 0xBFBFBF);
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return Server.Response.bytes("image/png", png.toByteArray());
    }
}
