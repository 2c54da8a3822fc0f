/*
 * Presents a java.io.File as IFile, IFolder or IProject through dynamic proxies that share this
 * handler class. invoke switches on the method name and answers from the wrapped absolute file.
 * getParent and getProject both wrap the parent directory, and getFile builds a child proxy, so
 * callers can move from a file to its siblings.
 */
package edu.cmu.sei.aadl.texteditor;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Path;

/**
 * An IFile over a file on disk, with its folder and project (an AADL project), for handing the
 * editor's input to the model outside a workbench. Answers only what the editor code asks.
 */
public class DiskFile implements InvocationHandler {
	private final File file;

	private DiskFile(File file) {
		// Absolute, so proxies over a relative and an absolute spelling of one path compare and
		// hash alike.
		this.file = file.getAbsoluteFile();
	}

	public static IFile of(File file) {
		return (IFile) proxy(IFile.class, file);
	}

	private static Object proxy(Class<?> type, File file) {
		return Proxy.newProxyInstance(DiskFile.class.getClassLoader(), new Class<?>[] {type}, new DiskFile(file));
	}

	public Object invoke(Object proxy, Method m, Object[] args) throws Exception {
		switch (m.getName()) {
		case "getName": return file.getName();
		// Both return the operating-system path wrapped in a Path, not a workspace-relative one.
		case "getLocation": case "getFullPath": return new Path(file.getPath());
		case "getContents": return new FileInputStream(file);
		case "getCharset": return "UTF-8";
		case "exists": return file.exists();
		case "getParent": return proxy(IFolder.class, file.getParentFile());
		case "getProject": return proxy(IProject.class, file.getParentFile());
		case "getFile": return of(new File(file, args[0].toString()));
		// Every nature id is accepted, so any nature check passes.
		case "hasNature": return true;
		case "hashCode": return file.hashCode();
		case "toString": return file.toString();
		// Only the handler's File is compared, not the proxy interface, so IFolder and IProject
		// proxies over the same directory are equal.
		case "equals":
			return args[0] != null && Proxy.isProxyClass(args[0].getClass()) && Proxy.getInvocationHandler(args[0]) instanceof DiskFile
					&& file.equals(((DiskFile) Proxy.getInvocationHandler(args[0])).file);
		// Any method not listed throws, so a new call from the editor code fails at once instead
		// of getting a silent default.
		default: throw new UnsupportedOperationException(m.getName());
		}
	}
}
