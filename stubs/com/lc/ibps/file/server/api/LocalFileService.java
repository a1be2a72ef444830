// Platform stand-in: file server, over the folder upload.dir.
package com.lc.ibps.file.server.api;

import com.lc.ibps.components.upload.service.IUploadService;
import java.io.*;
import java.nio.file.*;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.DigestUtils;
import org.springframework.web.context.request.*;

@Service
public class LocalFileService implements IUploadService, IDownloadService {
    @Value("${upload.dir}")
    private String dir;

    @Override
    public boolean checkMd5(String md5) throws IOException {
        try (var files = Files.walk(Files.createDirectories(Path.of(dir)))) {
            for (Path file : files.filter(Files::isRegularFile).toList())
                if (DigestUtils.md5DigestAsHex(Files.readAllBytes(file)).equals(md5)) return true;
        }
        return false;
    }

    @Override
    public void downloadByPath(String path, String name, boolean inline) throws IOException {
        var response = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getResponse();
        response.setHeader("Content-Disposition", (inline ? "inline" : "attachment") + "; filename=" + name);
        try (var out = response.getOutputStream()) {
            Files.copy(Path.of(dir, path), out);
        }
    }
}
