/*
 * Generates Java source for a subclass of RequestConfigGenerator whose content is a text file read
 * at generation time. writeClass picks the package and class name, falling back to this class's
 * package and RequestConfigDefaultClass. It builds the source in one StringBuilder, turning each
 * input line into an escaped sb.append statement inside the constructor, and adds a getXMLStream
 * override that returns those bytes. write2File then writes the source into the package's folder
 * under the classpath root; I/O errors are printed, not thrown.
 */
package com.talletia.androidsdk.iptvclient.config;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class RequestConfigFileGenerator {
	/**
	 * Line break placed after every generated source line.
	 */
	private static final String BR = "\r\n";
	private static final String TEXT_INDENTATION = "    ";
	private static final String DEFAULT_CLASS = "RequestConfigDefaultClass";
	
	
	public void writeClass(String filePath, String packageName, String className) {
		String outputPath;
		if (packageName  == null || "".equals(packageName.trim())) {
			// no package given: use this class's package
			packageName = this.getClass().getPackage().getName();
		}
		// The target folder is the classpath root directory plus the package path, for example
		// com.a.b becomes root/com/a/b; the folders must already exist or opening the output file
		// fails.
		outputPath = this.getClass().getClassLoader().getResource("").getPath()
				+"/"+packageName.replace(".", "/");
		
		if (className == null || "".equals(className.trim())) {
			className = DEFAULT_CLASS;
		}
		
		String targetFilePath = outputPath+"/"+className+".java";
		StringBuilder classFile = new StringBuilder();
		
		classFile.append("package ").append(packageName).append(";").append(BR).append(BR);
		
		classFile.append("import ").append(RequestConfigGenerator.class.getName()).append(";").append(BR)
				 .append("import ").append("java.io.InputStream;").append(BR)
				 .append("import ").append("java.io.ByteArrayInputStream;").append(BR).append(BR);
		
		classFile.append("public class ").append(className).append(" extends RequestConfigGenerator {").append(BR).append(BR);
		
		classFile.append(TEXT_INDENTATION).append("StringBuilder sb;").append(BR).append(BR);
		
		//construct
		classFile.append(TEXT_INDENTATION).append("//constructor").append(BR);
		classFile.append(TEXT_INDENTATION).append("public ").append(className).append("() {").append(BR).append(BR);
		classFile.append(TEXT_INDENTATION).append(TEXT_INDENTATION).append("sb = new StringBuilder();").append(BR);
		FileReader fileReader;
		try {
			// readLine strips line terminators and no separator is emitted, so the embedded string
			// is the lines joined end to end; for example, lines <a> and </a> become "<a></a>".
			fileReader = new FileReader(filePath);
			BufferedReader br = new BufferedReader(fileReader);
			String temp;
			classFile.append(BR);
			while ((temp = br.readLine()) != null) {
				classFile.append(TEXT_INDENTATION).append(TEXT_INDENTATION).append("sb.append(\"")
					.append(escapeForJavaString(temp)).append("\");")
					.append(BR);
			}
			br.close();
			fileReader.close();
			//クラス末尾の改行を削除
			classFile.delete(classFile.length()-1, classFile.length());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		//close parenthesis for construct
		classFile.append(TEXT_INDENTATION).append("}").append(BR).append(BR);
		
		//getXMLStream method
		classFile.append(TEXT_INDENTATION).append("@Override").append(BR)
				.append(TEXT_INDENTATION).append("public synchronized InputStream getXMLStream() {").append(BR)
				.append(TEXT_INDENTATION).append(TEXT_INDENTATION)
				.append("return new ByteArrayInputStream(sb.toString().getBytes());").append(BR)
				.append(TEXT_INDENTATION).append("}").append(BR);
		
		//close parenthesis for class
		classFile.append("}");
		
		// getBytes uses the platform default charset, so non-ASCII input lines are encoded with
		// it.
		write2File(targetFilePath, classFile.toString().getBytes());
	}
	
	/**
	 * Copies the bytes to the file in 1024-byte chunks, replacing any existing file; failures are
	 * printed rather than reported to the caller.
	 */
	private void write2File(String filePath, byte[] content) {
		FileOutputStream fileOutputStream;
		try {
			fileOutputStream = new FileOutputStream(filePath);
			ByteArrayInputStream inputStream = new ByteArrayInputStream(content);
			byte[] data = new byte[1024];
			int i;
			while ((i = inputStream.read(data)) > 0) {
				fileOutputStream.write(data, 0, i);
			}
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Escapes backslashes and double quotes so a line can sit inside a Java string literal; e.g.
	 * id="1" becomes id=\"1\". Null gives an empty string.
	 */
	private String escapeForJavaString(String target) {
		if (target == null) {
			return "";
		} else {
			return target.replace("\\", "\\\\").replace("\"", "\\\"");
		}
	}
}
