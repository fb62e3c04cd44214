/*
 * Runs RequestConfigFileGenerator as plain Java, in a fresh URLClassLoader whose first entry is a
 * temp root, then compiles and loads the Java source it writes. writeClass takes an XML path, a
 * package and a class name, and the test expects the source in the package's directory under the
 * root. getXMLStream on the compiled class must return the XML lines joined without line breaks,
 * with the backslash kept.
 */
package com.talletia.androidsdk.iptvclient.config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.tools.ToolProvider;

import static org.junit.Assert.assertEquals;

/**
 * A desktop tool, run as plain Java: loaded from a class loader whose resource root is a temp dir.
 */
public class RequestConfigFileGeneratorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesGeneratorClassThatReturnsTheFileText() throws Exception {
        File root = tmp.newFolder("root");
        // The package directory is created up front for the generated source.
        new File(root, "gen/cfg").mkdirs();
        File xml = tmp.newFile("requestconfig.xml");
        Files.write(xml.toPath(), Arrays.asList("<CRList>", "<ClientRequest requestID=\"1\">",
                "<ServerUrl>http://127.0.0.1/a\\b</ServerUrl></ClientRequest></CRList>"), StandardCharsets.UTF_8);
        URL classes = RequestConfigFileGenerator.class.getProtectionDomain().getCodeSource().getLocation();

        try (URLClassLoader loader = new URLClassLoader(new URL[] {root.toURI().toURL(), classes},
                ClassLoader.getPlatformClassLoader())) {
            Object generator = loader.loadClass(RequestConfigFileGenerator.class.getName()).getConstructor().newInstance();
            generator.getClass().getMethod("writeClass", String.class, String.class, String.class)
                    .invoke(generator, xml.getPath(), "gen.cfg", "MyConfig");

            File source = new File(root, "gen/cfg/MyConfig.java");
            // Compiled against the SDK classes location, with output into root, so the same loader
            // can then find gen.cfg.MyConfig.
            assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                    "-cp", new File(classes.toURI()).getPath(), "-d", root.getPath(), source.getPath()));
            Object config = loader.loadClass("gen.cfg.MyConfig").getConstructor().newInstance();
            InputStream in = (InputStream) config.getClass().getMethod("getXMLStream").invoke(config);
            assertEquals("<CRList><ClientRequest requestID=\"1\"><ServerUrl>http://127.0.0.1/a\\b</ServerUrl>"
                    + "</ClientRequest></CRList>", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
