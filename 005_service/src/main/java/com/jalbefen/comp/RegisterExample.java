package com.jalbefen.comp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.comp.func.api.IAssemblyPublicService;
import com.jalbefen.comp.rpc.api.IAssemblyService;

import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * The README's example: boots the application's context, registers two components of one fixed type
 * through IAssemblyService and prints the list and the tree of that fixed type.
 * Arguments: fixedType id1 code1 name1 id2 code2 name2
 */
public class RegisterExample
{
    public static void main(String[] args) throws Exception
    {
        try (ConfigurableApplicationContext context = SpringApplication.run(CompApplication.class))
        {
            IAssemblyService assemblyService = context.getBean(IAssemblyService.class);
            for (int i = 1; i < 7; i += 3)
            {
                assemblyService.registerAssembly(args[0], args[i], args[i + 1], args[i + 2], null, null);
            }
            System.out.println(assemblyService.selectAssemblyListByFixedType(args[0]));
            String paramJson = new JSONObject().fluentPut("fixedType", args[0]).toJSONString();
            System.out.println(JSON.toJSONString(context.getBean(IAssemblyPublicService.class).selectAssemblyPublicTree(paramJson)));
        }
    }
}
