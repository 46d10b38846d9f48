/*
 * Holds an application's author, product, codename, pages and version numbers, and keeps a build
 * counter per version. trackBuild finds the counter file for the current major, minor and patch
 * version under a fixed root directory. It reads the stored count, adds one and writes it back.
 * The new count becomes versionBuild. A version without a file starts at 1.
 */
package uk.co.lanvatro.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import uk.co.lanvatro.common.commentator.Commentator;

public class CAppInfo
{
    public CAppInfo(String author, String product, String codename, String homepage, String supportPage, int versionMajor, int versionMinor, int versionPatch)
    {
    	this.author = author;
    	this.product = product;
        this.codename = codename;
    	this.homePage = homepage;
    	this.supportPage = supportPage;
    	this.versionMajor = versionMajor;
    	this.versionMinor = versionMinor;
    	this.versionPatch = versionPatch;
    }
    
    public void trackBuild()
    {
    	try
    	{
    		// Tracking only happens when this root already exists as a directory; otherwise the
    		// method does nothing and versionBuild keeps its value.
    		String root = "P:/#BUILDTRACKER#/";
	    	File file = new File(root);
	    	if(file.exists() && file.isDirectory())
	    	{
	    		root = root + codename + "/";
	    		file = new File(root);
	    		if(!file.exists())
	    		{
	    			file.mkdirs();
	    		}
	    		// The file name is the version padded to 2, 2 and 3 digits: major 24, minor 1 and
	    		// patch 0 give 2401000, so each version keeps its own counter.
	    		file = new File(root + pad(versionMajor, 2) + pad(versionMinor, 2) + pad(versionPatch, 3));
	    		int currentValue = 1;
	    		if(file.exists())
	    		{
	    			currentValue = readBuildFile(file) + 1;
	    		}
	    		writeBuildFile(file, currentValue);
	    		versionBuild = currentValue;
	    	}
    	}
    	catch(Exception warning)
    	{
    		// Any failure, such as a counter file that is not a plain number, is only reported as
    		// a warning, and versionBuild is left unchanged.
    		Commentator.wrn(warning);
    	}
    }
    
    private String pad(int in, int len)
    {
    	String inValue = String.valueOf(in);
    	if(inValue.length() < len)
    	{
    		// len must not exceed the five characters of PADSTRING. Trace of pad(1, 2): "1" needs
    		// one pad character, so "00" is cut to "0", giving "01"; a value already at least len
    		// long is returned unchanged.
    		String requiredPadding = PADSTRING.substring(0, len);
    		requiredPadding = requiredPadding.substring(0, len - inValue.length());
    		inValue = requiredPadding + inValue;
    	}
    	return inValue;
    }
    
    private void writeBuildFile(File file, int value) throws Exception
    {
    	FileOutputStream out = new FileOutputStream(file);
    	// Overwrites the file with the counter as decimal text, which readBuildFile parses back.
    	out.write(String.valueOf(value).getBytes());
    	out.close();
    }
    
    private int readBuildFile(File file) throws Exception
    {
    	FileInputStream in = new FileInputStream(file);
    	try
    	{
    		return Integer.parseInt(new String(in.readAllBytes()));
    	}
    	finally
    	{
    		in.close();
    	}
    }
    
	public String getAuthor() { return author; }
	public void setAuthor(String author) { this.author = author; }

	public String getProduct() { return product; }
	public void setProduct(String product) { this.product = product; }

	public String getCodename() { return codename; }
	public void setCodename(String codename) { this.codename = codename; }

	public String getHomePage() { return homePage; }
	public void setHomePage(String homePage) { this.homePage = homePage; }

	public String getSupportPage() { return supportPage; }
	public void setSupportPage(String supportPage) { this.supportPage = supportPage; }

	public int getVersionMajor() { return versionMajor; }
	public void setVersionMajor(int versionMajor) { this.versionMajor = versionMajor; }

	public int getVersionMinor() { return versionMinor; }
	public void setVersionMinor(int versionMinor) { this.versionMinor = versionMinor; }

	public int getVersionPatch() { return versionPatch; }
	public void setVersionPatch(int versionPatch) { this.versionPatch = versionPatch; }

	public int getVersionBuild() { return versionBuild; }
	public void setVersionBuild(int versionBuild) { this.versionBuild = versionBuild; }
    
	private String author = "Example Studio";
    private String product = "Nucleus";
    private String codename = "com.example.nucleus";
    private String homePage = "https://www.studio.example/nucleus/";
    private String supportPage = "https://support.studio.example/nucleus/";
    private int versionMajor = 24;
    private int versionMinor = 1;
    private int versionPatch = 0;
    private int versionBuild = 1;
    private static final String PADSTRING = "00000";
}
